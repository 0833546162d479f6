/*
 * Three load states of a file preview: downloading, ready or failed, with getEntries giving the
 * cached entries list.
 */
package com.quanolor.aioachat.ui.preview;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum FilePreviewLoad {
    DOWNLOADING,
    READY,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
