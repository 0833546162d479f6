package com.quanolor.aioachat.ui.settings;

import unnamed.EntryList;
import unnamed.EntryLists;

/**
 * The two logout choices. Ordinals and getEntries() follow declaration order, SignOut before Wipe.
 */
enum PendingLogoutAction {
    SignOut,
    Wipe;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
