/*
 * Names four stages, Start, ShowingQr, Confirming and Done, with a Kotlin entries list cached from
 * values() when the class loads.
 */
package com.quanolor.aioachat.ui.linking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum NewStage {
    Start,
    ShowingQr,
    Confirming,
    Done;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
