/*
 * Helps show a safety number. combine joins two texts in a fixed order so both sides get the same
 * string, and groups splits a 60-character string into twelve 5-character chunks for display.
 */
package com.quanolor.aioachat.ui.contacts;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SlidingWindowKt;

public final class SafetyNumber {
    public static final int $stable = 0;
    public static final SafetyNumber INSTANCE = new SafetyNumber();

    private SafetyNumber() {}

    /**
     * 按字典序把较小的一方放在前面，双方算出的结果一致。
     */
    public static String combine(String myText, String theirText) {
        // compareTo orders by UTF-16 code units, so combine("b", "a") and combine("a", "b") both
        // give "ab"; two equal texts are simply doubled.
        if (myText.compareTo(theirText) <= 0) {
            return myText.concat(theirText);
        }
        return theirText.concat(myText);
    }

    /**
     * 60 位安全码按 5 位一组切分；长度不符时返回空列表。
     */
    public static List<String> groups(String digits) {
        if (digits.length() != 60) {
            return CollectionsKt.emptyList();
        }
        // This throws if the window size or step is not positive; 5 and 5 pass.
        SlidingWindowKt.checkWindowSizeStep(5, 5);
        int length = digits.length();
        int fullChunks = length / 5;
        int partialChunk = length % 5 == 0 ? 0 : 1;
        ArrayList<String> result = new ArrayList<>(fullChunks + partialChunk);
        int next;
        // The start >= 0 test stops the loop if start + 5 ever wrapped negative; with 60
        // characters the chunks start at 0, 5, ..., 55 and none is short.
        for (int start = 0; start >= 0 && start < length; start = next) {
            next = start + 5;
            CharSequence chunk = digits.subSequence(start, next >= 0 && next <= length ? next : length);
            result.add(chunk.toString());
        }
        return result;
    }
}
