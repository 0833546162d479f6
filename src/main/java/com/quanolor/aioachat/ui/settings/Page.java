package com.quanolor.aioachat.ui.settings;

import unnamed.EntryList;
import unnamed.EntryLists;

/**
 * Settings pages in declaration order. Ordinals and getEntries() follow this order, so inserting a
 * page shifts later ordinals.
 */
enum Page {
    HOME,
    APPEARANCE,
    NOTIFICATIONS,
    CHAT,
    DEVICES,
    STORAGE,
    ABOUT;

    private static final EntryList $ENTRIES = EntryLists.of(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
