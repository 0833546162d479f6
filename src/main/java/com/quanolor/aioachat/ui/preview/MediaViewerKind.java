package com.quanolor.aioachat.ui.preview;

import unnamed.EnumEntryFactory;
import unnamed.EnumEntryList;

/**
 * Media viewer page kinds, in declaration order.
 */
public enum MediaViewerKind {

    IMAGE,
    VIDEO;

    private static final EnumEntryList $ENTRIES = EnumEntryFactory.of(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
