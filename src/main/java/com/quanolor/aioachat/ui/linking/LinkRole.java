package com.quanolor.aioachat.ui.linking;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * Declaration order sets the ordinals and the getEntries order, so reordering shifts both.
 */
enum LinkRole {
    Choose,
    NewDevice,
    ExistingDevice;

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
