/*
 * Public enum with three values, DeviceLink, ContactCard and Unsupported, whose Kotlin entries
 * list is cached once from values().
 */
package com.quanolor.aioachat.ui.linking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QrPayloadType {
    DeviceLink,
    ContactCard,
    Unsupported;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
