/*
 * Reads the user's notification settings from the "aioachat.settings" shared preferences into an
 * immutable snapshot. Each call to read builds a new instance, so a later settings change is only
 * seen after read runs again.
 */
package com.quanolor.aioachat.notifications

import android.content.Context
import com.quanolor.aioachat.notifications.AioaNotificationsKt.parseNotificationPreview

/**
 * As a data class, equality compares all five fields, so two snapshots can be compared to detect a
 * change.
 */
data class AppNotificationPreferences(
    val enabled: Boolean,
    val backgroundNotifications: Boolean,
    val preview: NotificationPreview,
    val sound: Boolean,
    val vibration: Boolean,
) {
    companion object {
        /**
         * Absent keys fall back to defaults: every switch on and preview "hidden".
         */
        fun read(context: Context): AppNotificationPreferences {
            // MODE_PRIVATE limits the preferences file to this app.
            val preferences = context.getSharedPreferences("aioachat.settings", Context.MODE_PRIVATE)
            // An absent entry reaches the parser as "hidden", never as null.
            val preview = parseNotificationPreview(
                preferences.getString("notificationPreview", "hidden"),
            )
            return AppNotificationPreferences(
                enabled = preferences.getBoolean("notifications", true),
                backgroundNotifications = preferences.getBoolean("backgroundNotifications", true),
                preview = preview,
                sound = preferences.getBoolean("notificationSound", true),
                vibration = preferences.getBoolean("notificationVibration", true),
            )
        }
    }
}
