/*
 * Defines four history filter categories, each paired with a fixed lowercase string from getWire;
 * the entries list is built once from values() and shared.
 */
package com.quanolor.aioachat.ui.chat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum HistoryCategory {
    ALL("all"),
    FILES("files"),
    MEDIA("media"),
    LINKS("links");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String wire;

    HistoryCategory(String wire) {
        this.wire = wire;
    }

    public final String getWire() {
        return this.wire;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
