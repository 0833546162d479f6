/*
 * Checks whether typed text is a bare user ID of 32 hex digits or a user card carrying one,
 * trimming surrounding whitespace first.
 */
package com.quanolor.aioachat.ui.contacts;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ContactInputKt {
    private static final Regex UserIdPattern = new Regex("[0-9a-fA-F]{32}");

    /**
     * 名片格式为 `aioachat-user:1:<id>`，去掉首尾空白后前缀之后必须正好是用户 ID。
     */
    public static final boolean isUserCardInput(String input) {
        // The prefix match is case-sensitive, and because isUserIdInput trims again, spaces
        // between the prefix and the ID are also accepted.
        return StringsKt.startsWith(StringsKt.trim(input).toString(), "aioachat-user:1:", false)
                && isUserIdInput(StringsKt.removePrefix(StringsKt.trim(input).toString(),
                        "aioachat-user:1:"));
    }

    /**
     * 去掉首尾空白后必须是 32 位大小写无关的 hex。
     */
    public static final boolean isUserIdInput(String input) {
        String trimmed = StringsKt.trim(input).toString();
        return UserIdPattern.matches(trimmed);
    }
}
