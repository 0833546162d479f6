/*
 * Lists the stages the update flow can be in: prompting, downloading, waiting for install
 * permission, and error.
 */
package com.quanolor.aioachat.update;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UpdatePhase {
    PROMPT,
    DOWNLOADING,
    NEED_INSTALL_PERMISSION,
    ERROR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
