/*
 * Posts, updates and clears Android notifications for incoming chat messages, with one
 * notification per conversation under a shared group summary, and also creates the voice-call and
 * connection-service channels. Core events enter through onEvent: a received message is checked
 * against permission, preferences, mute state, unread count and conversation visibility before it
 * is posted. A conversation-table change starts a reconcile that removes notifications whose
 * conversation no longer qualifies. Each post or removal then rebuilds the summary from the
 * system's active message notifications. The work runs on an IO coroutine scope that lives until
 * close is called.
 */
package com.quanolor.aioachat.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.notifications.AioaNotificationsKt.messageChannelDefinitions
import com.quanolor.aioachat.notifications.AioaNotificationsKt.messageChannelId
import com.quanolor.aioachat.notifications.AioaNotificationsKt.notificationTextContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class AioaNotificationCoordinator(context: Context) {
    private val context = context.applicationContext
    // Read at each use, so that each notification follows the language chosen when it is posted.
    private val textContext get() = notificationTextContext(this.context)
    private val notificationManager = NotificationManagerCompat.from(this.context)
    /**
     * Suspending repository calls run here, off the caller's thread; once close cancels the scope,
     * later launches do no work.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        val manager = this.context.getSystemService(NotificationManager::class.java)
        // One channel is made for each message channel definition, and a definition whose sound
        // flag is false gets a silent channel.
        messageChannelDefinitions().forEach { definition ->
            try {
                manager?.createNotificationChannel(
                    NotificationChannel(
                        definition.id,
                        textContext.getString(definition.nameRes),
                        NotificationManager.IMPORTANCE_DEFAULT,
                    ).apply {
                        description = textContext.getString(R.string.notification_channel_messages_description)
                        setShowBadge(true)
                        enableVibration(definition.vibration)
                        if (!definition.sound) setSound(null, null)
                    },
                )
            } catch (e: SecurityException) {
            }
        }
        try {
            manager?.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_CALL,
                    textContext.getString(R.string.s_voice_call_f5a66ac5),
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    enableVibration(true)
                    lockscreenVisibility =
                        android.app.Notification.VISIBILITY_PUBLIC
                    setSound(
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .build(),
                    )
                },
            )
            manager?.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_SERVICE,
                    textContext.getString(R.string.notification_channel_service),
                    NotificationManager.IMPORTANCE_LOW,
                ).apply {
                    description = textContext.getString(R.string.notification_channel_service_description)
                    setShowBadge(false)
                },
            )
        } catch (e: SecurityException) {
        }
    }

    /**
     * Only message arrivals and changes to the "conversation" table do anything; every other event
     * is ignored.
     */
    fun onEvent(event: CoreEvent) {
        when (event) {
            is CoreEvent.MessageReceived -> scope.launch { showMessage(event) }
            is CoreEvent.TableChanged -> if (event.table == "conversation") reconcile()
            else -> Unit
        }
    }

    fun reconcile() {
        scope.launch { reconcileMessages() }
    }

    /**
     * Message notifications use the conversation id's hash as their id, so this looks for that one
     * id among the active message notifications and does nothing if it is absent.
     */
    fun cancelConversation(conversationId: String) {
        val notificationId = conversationId.hashCode()
        val active = activeMessages()
        if (active.isEmpty()) return
        if (active.any { it.id == notificationId }) {
            cancelMessage(notificationId)
            // The cancelled id is passed as changed so the summary is rebuilt as if that
            // notification were already gone.
            updateSummary(setOf(notificationId))
        }
    }

    fun clearAll() {
        // Summary notifications are filtered out by activeMessages, so only per-conversation
        // notifications are cancelled here, and the summary is then rebuilt without any of them,
        // which cancels it.
        val ids = activeMessages().map { it.id }.toSet()
        ids.forEach { cancelMessage(it) }
        updateSummary(ids)
    }

    fun close() {
        scope.cancel()
    }

    private suspend fun showMessage(event: CoreEvent.MessageReceived) {
        if (!canPostNotifications()) return
        // Nothing is posted for the conversation the user is currently viewing.
        if (NotificationPolicy.isConversationVisible(event.conversationId)) return
        val settings = AppNotificationPreferences.read(context)
        if (!settings.enabled || !settings.backgroundNotifications) return
        val conversation = runCatching {
            ConversationRepository.get(
                event.conversationId,
            )
        }
            .getOrNull() ?: return
        // A muted conversation, or one with no unread messages, gets no notification.
        if (conversation.muted || conversation.unreadCount <= 0) return
        // The message is looked up in the window returned around its id; if that fails or the id
        // isn't in the window, message is null and the generic text is shown.
        val message = runCatching {
            ChatRepository.messagesAround(
                event.conversationId,
                event.messageId,
                3,
            )
        }.getOrNull()?.firstOrNull { it.msgId.value == event.messageId }
        val title = conversation.title?.takeIf { it.isNotBlank() }
            ?: textContext.getString(R.string.app_name)
        // HIDDEN shows the app name as the title; FULL shows the conversation title and the
        // message body; any other setting shows the conversation title with the generic text.
        val previewTitle = when (settings.preview) {
            NotificationPreview.HIDDEN -> textContext.getString(R.string.app_name)
            else -> title
        }
        val text = when (settings.preview) {
            NotificationPreview.FULL -> message?.body?.takeIf { it.isNotBlank() }
                ?: textContext.getString(R.string.notification_new_message)
            else -> textContext.getString(R.string.notification_new_message)
        }
        val opener = Intent(context, MainActivity::class.java).apply {
            action = ACTION_OPEN_CONVERSATION
            putExtra(EXTRA_CONVERSATION_ID, event.conversationId)
            putExtra(EXTRA_MESSAGE_ID, event.messageId)
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // Using the conversation hash as request code gives each conversation its own
        // PendingIntent, and FLAG_UPDATE_CURRENT puts the latest message id into its extras.
        val pending = PendingIntent.getActivity(
            context,
            event.conversationId.hashCode(),
            opener,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // The channel is picked from the sound and vibration settings, since a channel's sound and
        // vibration are fixed once it exists.
        val notification = NotificationCompat.Builder(
            context,
            messageChannelId(settings.sound, settings.vibration),
        )
            .setSmallIcon(android.R.drawable.ic_dialog_email)
            .setContentTitle(previewTitle)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAllowSystemGeneratedContextualActions(false)
            .setAutoCancel(true)
            .setNumber(conversation.unreadCount)
            .setGroup(GROUP_MESSAGES)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
            .setContentIntent(pending)
            .build()
        try {
            // Permission and visibility are checked again because the conversation may have been
            // opened while the repository calls above were suspended.
            if (canPostNotifications() &&
                !NotificationPolicy.isConversationVisible(event.conversationId)
            ) {
                // Posting under the conversation hash means a second message in the same
                // conversation replaces the first notification instead of adding another.
                notificationManager.notify(
                    event.conversationId.hashCode(),
                    notification,
                )
                updateSummary()
            }
        } catch (e: SecurityException) {
        }
    }

    private suspend fun reconcileMessages() {
        val active = activeMessages()
        // With no message notifications left, only a stale summary can remain, and updateSummary
        // cancels it.
        if (active.isEmpty()) {
            updateSummary()
            return
        }
        // If the conversation list can't be loaded, the notifications are left as they are.
        val conversations = runCatching { ConversationRepository.list() }.getOrElse { return }
        val changed = buildSet {
            active.forEach { item ->
                // Message notification ids are the hash of their conversation id.
                val listed = conversations
                    .firstOrNull { it.convId.value.hashCode() == item.id }
                val conversation = listed
                    ?.let {
                        runCatching { ConversationRepository.get(it.convId.value) }.getOrNull()
                    }
                // A notification is removed when its conversation is no longer listed, can't be
                // fetched, has no unread messages, is muted or is on screen.
                if (listed == null ||
                    conversation == null ||
                    conversation.unreadCount <= 0 ||
                    conversation.muted ||
                    NotificationPolicy.isConversationVisible(listed.convId.value)
                ) {
                    cancelMessage(item.id)
                    add(item.id)
                }
            }
        }
        // Ids cancelled just above are excluded when the summary is rebuilt.
        updateSummary(changed)
    }

    private fun activeMessages(): List<StatusBarNotification> = try {
        context.getSystemService(NotificationManager::class.java)?.activeNotifications
            .orEmpty()
            .filter {
                // Only notifications on the message channels count, and the group summary is
                // excluded by its flag, so callers see one entry per conversation.
                it.notification.channelId in MESSAGE_CHANNEL_IDS &&
                    it.notification.flags and Notification.FLAG_GROUP_SUMMARY == 0
            }
    } catch (e: SecurityException) {
        emptyList()
    }

    /**
     * Below API 33 no runtime permission is needed to post notifications.
     */
    private fun canPostNotifications(): Boolean =
        Build.VERSION.SDK_INT < 33 ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED

    private fun cancelMessage(id: Int) {
        try {
            notificationManager.cancel(id)
        } catch (e: SecurityException) {
        }
    }

    /**
     * Rebuilds the group summary from the active message notifications, leaving out any id in
     * changed; when none remain, the summary is cancelled.
     */
    private fun updateSummary(changed: Set<Int> = emptySet()) {
        val remaining = activeMessages().filter {
            it.id !in changed && it.notification.group == GROUP_MESSAGES
        }
        try {
        if (remaining.isEmpty()) {
            notificationManager.cancel(SUMMARY_TAG, SUMMARY_ID)
            return
        }
        // The summary takes the channel of the first remaining notification, so it uses a channel
        // that already exists and matches a current sound and vibration choice.
        val notification = NotificationCompat.Builder(
            context,
            remaining.first().notification.channelId,
        )
            .setSmallIcon(android.R.drawable.ic_dialog_email)
            .setContentTitle(textContext.getString(R.string.app_name))
            .setContentText(textContext.getString(R.string.notification_new_message))
            .setGroup(GROUP_MESSAGES)
            .setGroupSummary(true)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
            .setSilent(true)
            .setNumber(remaining.sumOf { it.notification.number.coerceAtLeast(0) })
            .build()
        notificationManager.notify(SUMMARY_TAG, SUMMARY_ID, notification)
        } catch (e: SecurityException) {
        }
    }

    companion object {
        const val ACTION_OPEN_CONVERSATION = "com.quanolor.aioachat.OPEN_CONVERSATION"
        const val CHANNEL_CALL = "voice_call"
        const val CHANNEL_SERVICE = "connection_service"
        const val EXTRA_CONVERSATION_ID = "conversation_id"
        const val EXTRA_MESSAGE_ID = "message_id"
        private const val GROUP_MESSAGES = "aioachat_messages"
        /**
         * Notifications are keyed by tag and id, so the tagged summary with id 0 can't collide
         * with an untagged message notification whose conversation id hashes to 0.
         */
        private const val SUMMARY_TAG = "aioachat_messages_summary"
        private const val SUMMARY_ID = 0
        /**
         * Computed once, this set is what activeMessages uses to tell message notifications from
         * the call and service ones.
         */
        private val MESSAGE_CHANNEL_IDS = messageChannelDefinitions()
            .map { it.id }
            .toSet()
    }
}
