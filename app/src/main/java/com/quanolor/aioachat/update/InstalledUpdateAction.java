/*
 * Names the three outcomes installedUpdateAction can pick for a pending install record, which
 * consumeInstalled then acts on.
 */
package com.quanolor.aioachat.update;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InstalledUpdateAction {
    KEEP,
    SHOW_AND_CLEAR,
    CLEAR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
