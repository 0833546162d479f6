/*
 * Two kinds of media the viewer can show, image or video, with getEntries giving the cached
 * entries list.
 */
package com.quanolor.aioachat.ui.preview;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum MediaViewerKind {

    IMAGE,
    VIDEO;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
