/*
 * Helpers for message notifications. Four channel definitions cover every pairing of sound and
 * vibration, and messageChannelId picks the matching id. notificationTextContext builds a context
 * whose strings resolve in the language stored in the app settings, and parseNotificationPreview
 * turns a stored setting into a NotificationPreview.
 */
package com.quanolor.aioachat.notifications;

import android.content.Context;
import android.content.res.Configuration;

import com.quanolor.aioachat.R;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AioaNotificationsKt {
    static final List<MessageChannelDefinition> messageChannelDefinitions() {
        // Each id here is one that messageChannelId can return, so renaming a channel means
        // changing both places.
        return CollectionsKt.listOf(new MessageChannelDefinition[]{new MessageChannelDefinition("messages_sound_vibration", R.string.notification_channel_messages, true, true), new MessageChannelDefinition("messages_sound_no_vibration", R.string.notification_channel_messages_sound_only, true, false), new MessageChannelDefinition("messages_no_sound_vibration", R.string.notification_channel_messages_vibration_only, false, true), new MessageChannelDefinition("messages_silent", R.string.notification_channel_messages_silent, false, false)});
    }

    public static final String messageChannelId(boolean hasSound, boolean hasVibration) {
        return hasSound ? hasVibration ? "messages_sound_vibration" : "messages_sound_no_vibration" : hasVibration ? "messages_no_sound_vibration" : "messages_silent";
    }

    public static final Context notificationTextContext(Context context) {
        String storedTag = context.getSharedPreferences("aioachat.settings", Context.MODE_PRIVATE).getString("locale", "zh-Hans");
        if (storedTag == null) {
            storedTag = "zh-Hans";
        }
        // Any stored tag starting with zh in any case, such as zh-Hant or ZH, maps to zh-Hans, and
        // every other tag, such as fr, falls back to en.
        final String languageTag = StringsKt.startsWith(storedTag, "zh", true) ? "zh-Hans" : "en";
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(languageTag));

        // The configuration is a copy, so only the returned context resolves strings in the chosen
        // language.
        return context.createConfigurationContext(configuration);
    }

    public static final NotificationPreview parseNotificationPreview(String value) {
        String lowerCase;
        if (value != null) {
            lowerCase = value.toLowerCase(Locale.ROOT);
        } else {
            lowerCase = null;
        }

        // Matching ignores case, so Hidden gives HIDDEN, while null, an empty string or any other
        // value yields FULL.
        return Intrinsics.areEqual(lowerCase, "hidden") ? NotificationPreview.HIDDEN : Intrinsics.areEqual(lowerCase, "name") ? NotificationPreview.NAME : NotificationPreview.FULL;
    }
}
