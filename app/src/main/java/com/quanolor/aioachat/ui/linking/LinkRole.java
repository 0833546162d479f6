/*
 * Names three roles, Choose, NewDevice and ExistingDevice, and keeps a Kotlin entries list built
 * once from values().
 */
package com.quanolor.aioachat.ui.linking;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum LinkRole {
    Choose,
    NewDevice,
    ExistingDevice;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
