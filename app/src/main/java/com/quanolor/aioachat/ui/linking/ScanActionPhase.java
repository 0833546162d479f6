/*
 * Names five phases, Scan, DeviceLink, ContactConfirm, ContactOpening and Error, plus a Kotlin
 * entries list built once from values() when the class loads.
 */
package com.quanolor.aioachat.ui.linking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum ScanActionPhase {
    Scan,
    DeviceLink,
    ContactConfirm,
    ContactOpening,
    Error;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
