/*
 * Three notification preview levels; parseNotificationPreview maps stored text to them and
 * defaults to FULL.
 */
package com.quanolor.aioachat.notifications;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NotificationPreview {
    HIDDEN,
    NAME,
    FULL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
