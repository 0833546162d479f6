/*
 * Holds one immutable set of app preference values. Every field has a default, so a no-argument
 * constructor call gives the baseline settings. The generated copy makes a snapshot with some
 * fields changed.
 */
package com.quanolor.aioachat.ui.settings

/**
 * A field left out at construction takes its default. For example, downloadLimitMB becomes 1 and
 * appLock becomes false.
 */
data class AppPreferencesSnapshot(
    val theme: String = "system",
    val fontScale: Int = 0,
    val locale: String = "zh-Hans",
    val notifications: Boolean = true,
    val notificationPreview: String = "hidden",
    val screenshotProtection: Boolean = false,
    val appLock: Boolean = false,
    val privacyPreference: String = "standard",
    val notificationSound: Boolean = true,
    val notificationVibration: Boolean = true,
    val backgroundNotifications: Boolean = true,
    val autoTranslateReceived: Boolean = false,
    val translationTarget: String = "zh",
    val automaticFileDownloads: Boolean = true,
    val downloadLimitMB: Int = 1,
    val downloadViewedElsewhere: Boolean = true,
    val sendOriginalImages: Boolean = false
)
