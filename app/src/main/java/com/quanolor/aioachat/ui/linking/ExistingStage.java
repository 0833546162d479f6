/*
 * Names the four stages Scan, Confirming, Done and Failed, and caches their Kotlin entries list
 * once from values() at class load.
 */
package com.quanolor.aioachat.ui.linking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ExistingStage {
    Scan,
    Confirming,
    Done,
    Failed;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
