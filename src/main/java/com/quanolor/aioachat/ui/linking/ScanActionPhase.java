package com.quanolor.aioachat.ui.linking;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * Declaration order fixes the ordinals and the getEntries sequence; inserting a constant shifts
 * later ordinals.
 */
enum ScanActionPhase {
    Scan,
    DeviceLink,
    ContactConfirm,
    ContactOpening,
    Error;

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
