/*
 * Names the four media kinds a preview distinguishes; getEntries returns the constants as a cached
 * list in declaration order.
 */
package com.quanolor.aioachat.ui.media;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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
