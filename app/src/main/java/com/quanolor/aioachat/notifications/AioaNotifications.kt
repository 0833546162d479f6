package com.quanolor.aioachat.notifications

import android.content.Context
import android.content.res.Configuration
import com.quanolor.aioachat.R
import java.util.Locale

/**
 * One channel for each sound and vibration combination; these IDs must stay identical to the
 * strings returned by messageChannelId.
 */
internal fun messageChannelDefinitions(): List<MessageChannelDefinition> = listOf(
    MessageChannelDefinition("messages_sound_vibration", R.string.notification_channel_messages, true, true),
    MessageChannelDefinition("messages_sound_no_vibration", R.string.notification_channel_messages_sound_only, true, false),
    MessageChannelDefinition("messages_no_sound_vibration", R.string.notification_channel_messages_vibration_only, false, true),
    MessageChannelDefinition("messages_silent", R.string.notification_channel_messages_silent, false, false),
)

/**
 * Maps the two flags onto exactly one of the four channel IDs defined above.
 */
fun messageChannelId(hasSound: Boolean, hasVibration: Boolean): String =
    if (hasSound) {
        if (hasVibration) "messages_sound_vibration" else "messages_sound_no_vibration"
    } else {
        if (hasVibration) "messages_no_sound_vibration" else "messages_silent"
    }

fun notificationTextContext(context: Context): Context {
    val stored = context.getSharedPreferences("aioachat.settings", 0).getString("locale", "zh-Hans") ?: "zh-Hans"
    // Any tag starting with "zh", in any case, becomes zh-Hans; everything else falls back to
    // en, so "zh-Hant" gives zh-Hans and "fr" gives en.
    val languageTag = if (stored.startsWith("zh", ignoreCase = true)) "zh-Hans" else "en"
    // Works on a copy so the caller's own configuration is left unchanged.
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(Locale.forLanguageTag(languageTag))
    return context.createConfigurationContext(configuration)
}

/**
 * Matching ignores case; null or any unknown value gives FULL.
 */
fun parseNotificationPreview(value: String?): NotificationPreview =
    when (value?.lowercase(Locale.ROOT)) {
        "hidden" -> NotificationPreview.HIDDEN
        "name" -> NotificationPreview.NAME
        else -> NotificationPreview.FULL
    }
