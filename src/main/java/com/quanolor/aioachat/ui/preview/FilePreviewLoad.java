package com.quanolor.aioachat.ui.preview;

import unnamed.EnumEntryFactory;
import unnamed.EnumEntryList;

/**
 * Load stages of a file preview, in declaration order.
 */
public enum FilePreviewLoad {
    DOWNLOADING,
    READY,
    FAILED;

    private static final EnumEntryList $ENTRIES = EnumEntryFactory.of(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
