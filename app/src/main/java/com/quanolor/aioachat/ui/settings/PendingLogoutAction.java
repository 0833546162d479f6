/*
 * Two pending logout choices, SignOut and Wipe, with getEntries returning a list built once from
 * values().
 */
package com.quanolor.aioachat.ui.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PendingLogoutAction {
    SignOut,
    Wipe;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
