/*
 * Lists the seven settings pages, with HOME first; getEntries returns an entries list built once
 * from values() in declaration order.
 */
package com.quanolor.aioachat.ui.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Page {
    HOME,
    APPEARANCE,
    NOTIFICATIONS,
    CHAT,
    DEVICES,
    STORAGE,
    ABOUT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
