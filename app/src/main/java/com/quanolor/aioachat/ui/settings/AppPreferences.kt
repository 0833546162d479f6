/*
 * Holds the app's settings as one immutable snapshot, published through a StateFlow and mirrored
 * to a private SharedPreferences file. initialize reads every key into the snapshot, falling back
 * to a default for each, and keeps the application context. Each setter goes through update, which
 * builds a changed copy, publishes it, then writes every field back to the file. Setters called
 * before initialize change only the in-memory state, because context is still null and all writes
 * are skipped; a later initialize replaces that state with the stored values.
 */
package com.quanolor.aioachat.ui.settings

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A process-wide singleton, so every collector of state sees the same snapshot.
 */
object AppPreferences {
    private const val FILE = "aioachat.settings"
    /**
     * Null until initialize runs; update uses safe calls on it, so a null context skips
     * persistence without failing.
     */
    private var context: Context? = null
    /**
     * Collectors see the snapshot's constructor defaults until initialize assigns the loaded
     * values.
     */
    private val _state = MutableStateFlow(AppPreferencesSnapshot())
    val state: StateFlow<AppPreferencesSnapshot> = _state.asStateFlow()

    fun initialize(context: Context) {
        // Keeping the application context instead of the passed one stops the singleton from
        // holding an Activity or other short-lived context.
        this.context = context.applicationContext
        // Keys are plain strings shared with update, and "font" differs from the field name
        // fontScale; renaming a key here or there makes existing stored values read back as
        // defaults.
        val prefs = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        // getString is nullable, so each Elvis repeats the default. downloadLimitMB is clamped on
        // load as well: a stored 0 reads as 1 and 5000 reads as 1024.
        _state.value = AppPreferencesSnapshot(
            theme = prefs.getString("theme", "system") ?: "system",
            fontScale = prefs.getInt("font", 0),
            locale = prefs.getString("locale", "zh-Hans") ?: "zh-Hans",
            notifications = prefs.getBoolean("notifications", true),
            notificationPreview = prefs.getString("notificationPreview", "hidden") ?: "hidden",
            screenshotProtection = prefs.getBoolean("screenshotProtection", false),
            appLock = prefs.getBoolean("appLock", false),
            privacyPreference = prefs.getString("privacyPreference", "standard") ?: "standard",
            notificationSound = prefs.getBoolean("notificationSound", true),
            notificationVibration = prefs.getBoolean("notificationVibration", true),
            backgroundNotifications = prefs.getBoolean("backgroundNotifications", true),
            autoTranslateReceived = prefs.getBoolean("autoTranslateReceived", false),
            translationTarget = prefs.getString("translationTarget", "zh") ?: "zh",
            automaticFileDownloads = prefs.getBoolean("automaticFileDownloads", true),
            downloadLimitMB = prefs.getInt("downloadLimitMB", 1).coerceIn(1, 1024),
            downloadViewedElsewhere = prefs.getBoolean("downloadViewedElsewhere", true),
            sendOriginalImages = prefs.getBoolean("sendOriginalImages", false)
        )
    }

    /**
     * Every setter is a one-line delegate to update. Because update rewrites every key, changing
     * one setting also persists the whole current snapshot.
     */
    fun setTheme(value: String) = update { withTheme(value) }
    fun setFontScale(value: Int) = update { withFontScale(value) }
    fun setLocale(value: String) = update { withLocale(value) }
    fun setNotifications(value: Boolean) = update { withNotifications(value) }
    fun setNotificationPreview(value: String) = update { withNotificationPreview(value) }
    fun setScreenshotProtection(value: Boolean) = update { withScreenshotProtection(value) }
    fun setAppLock(value: Boolean) = update { withAppLock(value) }
    fun setPrivacyPreference(value: String) = update { withPrivacyPreference(value) }
    fun setNotificationSound(value: Boolean) = update { withNotificationSound(value) }
    fun setNotificationVibration(value: Boolean) = update { withNotificationVibration(value) }
    fun setBackgroundNotifications(value: Boolean) = update { withBackgroundNotifications(value) }
    fun setAutoTranslateReceived(value: Boolean) = update { withAutoTranslateReceived(value) }
    fun setTranslationTarget(value: String) = update { withTranslationTarget(value) }
    fun setAutomaticFileDownloads(value: Boolean) = update { withAutomaticFileDownloads(value) }
    fun setDownloadLimitMB(value: Int) = update { withDownloadLimitMB(value) }
    fun setDownloadViewedElsewhere(value: Boolean) = update { withDownloadViewedElsewhere(value) }
    fun setSendOriginalImages(value: Boolean) = update { withSendOriginalImages(value) }

    /**
     * These private extensions run only as update's transform; each returns a copy with one field
     * changed and leaves the original snapshot untouched.
     */
    private fun AppPreferencesSnapshot.withTheme(value: String): AppPreferencesSnapshot = copy(theme = value)
    /**
     * Clamps to 0..3, so 5 becomes 3 and -1 becomes 0; initialize reads the stored font value
     * without this clamp.
     */
    private fun AppPreferencesSnapshot.withFontScale(value: Int): AppPreferencesSnapshot = copy(fontScale = value.coerceIn(0, 3))
    private fun AppPreferencesSnapshot.withLocale(value: String): AppPreferencesSnapshot = copy(locale = value)
    private fun AppPreferencesSnapshot.withNotifications(value: Boolean): AppPreferencesSnapshot = copy(notifications = value)
    private fun AppPreferencesSnapshot.withNotificationPreview(value: String): AppPreferencesSnapshot = copy(notificationPreview = value)
    private fun AppPreferencesSnapshot.withScreenshotProtection(value: Boolean): AppPreferencesSnapshot = copy(screenshotProtection = value)
    private fun AppPreferencesSnapshot.withAppLock(value: Boolean): AppPreferencesSnapshot = copy(appLock = value)
    private fun AppPreferencesSnapshot.withPrivacyPreference(value: String): AppPreferencesSnapshot = copy(privacyPreference = value)
    private fun AppPreferencesSnapshot.withNotificationSound(value: Boolean): AppPreferencesSnapshot = copy(notificationSound = value)
    private fun AppPreferencesSnapshot.withNotificationVibration(value: Boolean): AppPreferencesSnapshot = copy(notificationVibration = value)
    private fun AppPreferencesSnapshot.withBackgroundNotifications(value: Boolean): AppPreferencesSnapshot = copy(backgroundNotifications = value)
    private fun AppPreferencesSnapshot.withAutoTranslateReceived(value: Boolean): AppPreferencesSnapshot = copy(autoTranslateReceived = value)
    private fun AppPreferencesSnapshot.withTranslationTarget(value: String): AppPreferencesSnapshot = copy(translationTarget = value)
    private fun AppPreferencesSnapshot.withAutomaticFileDownloads(value: Boolean): AppPreferencesSnapshot = copy(automaticFileDownloads = value)
    /**
     * Same 1..1024 range as initialize: 0 becomes 1 and 2048 becomes 1024.
     */
    private fun AppPreferencesSnapshot.withDownloadLimitMB(value: Int): AppPreferencesSnapshot = copy(downloadLimitMB = value.coerceIn(1, 1024))
    private fun AppPreferencesSnapshot.withDownloadViewedElsewhere(value: Boolean): AppPreferencesSnapshot = copy(downloadViewedElsewhere = value)
    private fun AppPreferencesSnapshot.withSendOriginalImages(value: Boolean): AppPreferencesSnapshot = copy(sendOriginalImages = value)

    /**
     * The transform runs with the current snapshot as its receiver, which lets the setters pass
     * the extensions above directly.
     */
    private fun update(transform: AppPreferencesSnapshot.() -> AppPreferencesSnapshot) {
        val snapshot = _state.value.transform()
        // The new snapshot is published before any write, so collectors update even when context
        // is null.
        _state.value = snapshot
        // Persisted in several separate edits, grouped by settings section
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)?.edit()
            ?.putString("theme", snapshot.theme)
            ?.putInt("font", snapshot.fontScale)
            ?.putString("locale", snapshot.locale)
            ?.putBoolean("notifications", snapshot.notifications)
            ?.putString("notificationPreview", snapshot.notificationPreview)
            ?.apply()
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // update does not block the caller.
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)?.edit()
            ?.putBoolean("screenshotProtection", snapshot.screenshotProtection)
            ?.putBoolean("appLock", snapshot.appLock)
            ?.putString("privacyPreference", snapshot.privacyPreference)
            ?.apply()
        // Unchanged values are rewritten too, since each edit copies its keys from the full
        // snapshot.
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)?.edit()
            ?.putBoolean("notificationSound", snapshot.notificationSound)
            ?.putBoolean("notificationVibration", snapshot.notificationVibration)
            ?.putBoolean("backgroundNotifications", snapshot.backgroundNotifications)
            ?.apply()
        // Each section is committed by its own apply, so these keys are written independently of
        // the other sections.
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)?.edit()
            ?.putBoolean("autoTranslateReceived", snapshot.autoTranslateReceived)
            ?.putString("translationTarget", snapshot.translationTarget)
            ?.apply()
        // downloadLimitMB is already clamped in the snapshot, so the stored value reloads
        // unchanged through initialize's coerceIn.
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)?.edit()
            ?.putBoolean("automaticFileDownloads", snapshot.automaticFileDownloads)
            ?.putInt("downloadLimitMB", snapshot.downloadLimitMB)
            ?.putBoolean("downloadViewedElsewhere", snapshot.downloadViewedElsewhere)
            ?.putBoolean("sendOriginalImages", snapshot.sendOriginalImages)
            ?.apply()
    }
}
