package com.quanolor.aioachat.ui.linking;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * Declaration order fixes the ordinals and the getEntries order; reordering changes both.
 */
enum ExistingStage {
    Scan,
    Confirming,
    Done,
    Failed;

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
