package com.quanolor.aioachat.ui.linking;

import unnamed.EnumEntryList;
import unnamed.EnumEntryLists;

/**
 * The only public enum here. Reordering the constants changes their ordinals and the getEntries
 * order.
 */
public enum QrPayloadType {
    DeviceLink,
    ContactCard,
    Unsupported;

    private static final EnumEntryList $ENTRIES = EnumEntryLists.of(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
