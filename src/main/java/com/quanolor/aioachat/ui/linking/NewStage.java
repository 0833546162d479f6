package com.quanolor.aioachat.ui.linking;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * The stages are listed in declaration order, which fixes both the ordinals and the getEntries
 * order.
 */
enum NewStage {
    Start,
    ShowingQr,
    Confirming,
    Done;

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
