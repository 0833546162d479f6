package com.quanolor.aioachat.ui.media;

import unnamed.EnumEntries;
import unnamed.EnumEntriesKt;

/**
 * Four preview categories. getEntries lists them in declaration order.
 */
enum PreviewKind {
    Image,
    Video,
    Pdf,
    Other;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
