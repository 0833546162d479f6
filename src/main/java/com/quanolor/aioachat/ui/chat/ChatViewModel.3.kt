package com.quanolor.aioachat.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.core.data.BlobId
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.model.AttachmentState
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.model.MessageState
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.PeerCall

internal class ChatViewModel(
    val conversationId: ConversationId,
    deepLinkMsgId: MessageIdString?,
) : ViewModel() {

    val messagesById = LinkedHashMap<MessageIdString, MessageDto>()

    private var oldestLoadedSentAt: Long? = null
    private val readReceipts = ReadReceiptTracker()

    var conversation: ConversationDto? = null
        private set

    var isSelfConversation = false
        private set

    private var selfConversationTitleLabel: String? = null

    val _uiState = MutableStateFlow(ChatUiState())

    private var typingJob: Job? = null
    var typingActive = false
        private set

    val attachmentSubscriptions = mutableMapOf<MessageIdString, Job>()

    private val pendingThumbFetches = mutableSetOf<String>()

    // Falls back to the first eight characters of an id when no readable name is known.
    private suspend fun resolvePeerTitle(conversation: ConversationDto): String? {
        // If the identity lookup fails, the conversation is treated as not a self conversation.
        val identity = runCatching { SessionRepository.identity() }.getOrNull()
        if (identity?.selfConvId == conversation.convId) {
            isSelfConversation = true
            return selfConversationTitleLabel
        }
        val peerId = conversation.peerUserId ?: return conversation.convId.value.take(8)
        val contact = runCatching { ContactRepository.get(peerId) }.getOrNull()
        // A contact note wins over username, then the conversation title. Blank values count as
        // missing.
        return contact?.note?.takeUnless { it.isBlank() }
            ?: contact?.username?.takeUnless { it.isBlank() }
            ?: conversation.title?.takeUnless { it.isBlank() }
            ?: peerId.value.take(8)
    }

    private fun sendTypingDebounced(composing: Boolean) {
        val peerId = conversation?.peerUserId ?: return
        // A repeat of the current state sends nothing. A new state cancels any still-running send
        // so only the latest one goes out.
        if (composing == typingActive) return
        typingJob?.cancel()
        typingJob = viewModelScope.launch {
            sendTypingState(peerId, composing)
        }
    }

    private fun syncAttachmentPipelines() {
        val currentIds = messagesById.keys
        // Snapshot the keys first so that removing entries while iterating doesn't throw
        // ConcurrentModificationException.
        attachmentSubscriptions.keys.toList().forEach { messageId ->
            if (messageId !in currentIds) {
                attachmentSubscriptions.remove(messageId)?.cancel()
            }
        }

        messagesById.values.forEach { message ->
            val attachments = message.attachments
            if (attachments.isEmpty()) return@forEach
            val messageId = message.msgId

            val hasInFlight = attachments.any {
                it.stateKind == AttachmentState.PENDING || it.stateKind == AttachmentState.TRANSFERRING
            }
            // At most one subscription per message, kept only while an attachment is PENDING or
            // TRANSFERRING and cancelled once all have settled.
            if (hasInFlight) {
                if (messageId !in attachmentSubscriptions) {
                    attachmentSubscriptions[messageId] = launchAttachmentSubscription(messageId)
                }
            } else {
                attachmentSubscriptions.remove(messageId)?.cancel()
            }

            // Fetch each missing thumbnail once.
            attachments.asSequence()
                .filter { it.hasThumb && it.thumbPath == null && it.stateKind != AttachmentState.FAILED }
                .forEach { attachment ->
                    if (pendingThumbFetches.add(attachment.blobId.value)) {
                        viewModelScope.launch {
                            syncAttachmentThumb(attachment, messageId)
                        }
                    }
                }
        }
    }

    fun callPeer(): PeerCall? {
        val conversation = conversation ?: return null
        val peerId = conversation.peerUserId ?: return null
        // Group and self conversations have no single peer to call.
        if (conversation.isGroup || isSelfConversation) return null
        return PeerCall(peerId, _uiState.value.topBar.title)
    }

    // Recall is allowed for up to two minutes after sending.
    fun canRecall(message: ChatMessageUi, now: Long): Boolean =
        message.outgoing && !message.recalled &&
            (message.state == MessageState.SENT || message.state == MessageState.DELIVERED) &&
            (now - message.sentAt) in 0L..120_000L

    fun canRetry(message: ChatMessageUi): Boolean {
        if (!message.outgoing || message.state != MessageState.FAILED) return false
        return when (message.kind) {
            "text" -> true
            else -> message.attachments.any { !it.localPath.isNullOrEmpty() }
        }
    }

    fun clearHistory() {
        viewModelScope.launch {
            runCatching { ChatRepository.clearHistory(conversationId) }
                .onSuccess {
                    messagesById.clear()
                    // Reset paging so older messages are loaded from scratch after clearing.
                    oldestLoadedSentAt = null
                    _uiState.update {
                        it.copy(
                            messages = emptyList(),
                            canLoadOlder = false,
                            error = null,
                        )
                    }
                }
                .onFailure { t -> _uiState.update { it.copy(error = t.message) } }
        }
    }

    fun clearLatestScrollTarget() {
        _uiState.update { it.copy(scrollToLatest = false) }
    }

    fun clearScrollTarget() {
        _uiState.update { it.copy(scrollToMessageId = null) }
    }

    suspend fun commitReadWatermark() {
        // A message without an envId counts as 0, and taking the max with the stored watermark
        // keeps it from moving backward. For example, envIds 40, null and 55 with a stored
        // watermark of 60 commit 60.
        val latestEnvId = messagesById.values.maxOfOrNull { it.envId ?: 0L } ?: 0L
        val watermark = max(latestEnvId, conversation?.readWatermark ?: 0L)
        readReceipts.commit(
            watermark = watermark,
            unreadCount = _uiState.value.unreadCount,
        ) {
            ChatRepository.markRead(conversationId, watermark)
        }
    }

    fun deleteMessages(messages: List<ChatMessageUi>) {
        if (messages.isEmpty()) return
        viewModelScope.launch {
            // Nothing is deleted until the conversation has loaded.
            val source = conversation ?: return@launch
            deleteMessagesTask(messages, source)
        }
    }

    fun favorite(message: ChatMessageUi) {
        viewModelScope.launch {
            val source = conversation ?: return@launch
            favoriteTask(message, source)
        }
    }

    fun fetchAttachment(messageId: MessageIdString) {
        viewModelScope.launch {
            fetchAttachmentTask(messageId)
        }
    }

    suspend fun fetchMediaAttachment(blobId: String): Boolean =
        runCatching {
            AttachmentRepository.fetch(
                UUID.randomUUID().toString(),
                BlobId(blobId),
            )
        }
            .onFailure { t -> _uiState.update { it.copy(error = t.message) } }
            .isSuccess

    fun forward(
        message: ChatMessageUi,
        target: ConversationDto,
        onComplete: (Boolean) -> Unit,
    ) {
        forwardMessages(listOf(message), target, onComplete)
    }

}
