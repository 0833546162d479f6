package com.quanolor.aioachat.ui.chat;

import unnamed.ol0;
import unnamed.x95;

enum HistoryCategory {
    ALL("all"),
    FILES("files"),
    MEDIA("media"),
    LINKS("links");

    private static final ol0 ENTRIES = x95.a(values());
    private final String wire;

    /**
     * getWire returns this string, not the constant name, so renaming a constant leaves it
     * unchanged.
     */
    HistoryCategory(String wire) {
        this.wire = wire;
    }

    public final String getWire() {
        return this.wire;
    }

    public static ol0 getEntries() {
        return ENTRIES;
    }
}
