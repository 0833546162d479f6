package com.quanolor.aioachat.notifications;

import unnamed.EnumEntries;
import unnamed.EnumEntriesFactory;

/**
 * parseNotificationPreview falls back to FULL for unrecognised values.
 */
public enum NotificationPreview {
    HIDDEN,
    NAME,
    FULL;

    private static final EnumEntries entries = EnumEntriesFactory.of(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
