package com.quanolor.aioachat.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.BlobId
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.UUID
import unnamed.cv2

/**
 * Only created through factory, one instance per conversation id.
 */
class ChatViewModel private constructor(
    private val conversationId: ConversationId
) : ViewModel() {
    private val _uiState = MutableStateFlow(ChatUiState())
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()
    private var ownUserId: UserId? = null
    private var conversation: ConversationDto? = null
    private var isSelfConversation: Boolean = false
    private var typingActive = false
    private var typingJob: Job? = null
    private val messagesById = LinkedHashMap<String, MessageDto>()
    private var quoteNames: Map<String, String> = emptyMap()
    private var groupMemberNames: Map<String, String> = emptyMap()
    private val readReceipts = ReadReceiptTracker()
    private var hasLoadedInitial = false
    private var isLoadingOlder = false
    private var activeSearch = false
    private var searchJob: Job? = null
    private val searchGeneration = LatestRequestGate()
    private val locateGeneration = LatestRequestGate()
    private val rowCache = ChatRowCache()
    private var oldestLoadedSentAt: Long? = null
    private var readWatermarkAtEntry: Long? = null
    private var draftSaveJob: Job? = null
    private var draftTouched: Boolean = false
    private val attachmentSubscriptions: MutableMap<String, Job> = mutableMapOf()
    private val pendingThumbFetches: MutableSet<String> = mutableSetOf()
    private var draftMentions: List<UserId> = emptyList()
    private var yesterdayLabel = "\u6628\u5929"
    private var selfConversationTitleLabel = "\u6587\u4ef6\u4f20\u8f93\u52a9\u624b"
    private var tooManyImagesErrorLabel = "\u4e00\u6b21\u6700\u591a\u9009\u62e9 9 \u5f20\u56fe\u7247"
    private var forwardNoContentErrorLabel = "\u6d88\u606f\u6ca1\u6709\u53ef\u8f6c\u53d1\u5185\u5bb9"
    private var forwardNoRecipientErrorLabel = "\u8f6c\u53d1\u4f1a\u8bdd\u7f3a\u5c11\u5bf9\u7aef"
    private var attachmentDownloadIncompleteTemplate = "\u9644\u4ef6\u4e0b\u8f7d\u672a\u5b8c\u6210\uff1a%1\$s"

    init {
        viewModelScope.launch { loadConversationHeader() }
        viewModelScope.launch {
            ConversationRepository.observeConversations().collect { conversations ->
                val found = conversations.firstOrNull { it.id == conversationId }
                // If this conversation is absent from an emission, the previous value is kept and
                // rows are not republished.
                conversation = found ?: return@collect
                publishRows()
            }
        }
        viewModelScope.launch {
            ContactRepository.observeContacts().collect { contacts ->
                quoteNames = contacts.associate { contact ->
                    contact.id.raw to contact.displayName.ifBlank { contact.id.raw }
                }
                publishRows()
            }
        }
        viewModelScope.launch {
            // A failed identity lookup is swallowed, leaving ownUserId and username unset with no
            // republish.
            val summary = runCatching { SessionRepository.identity() }.getOrNull()
            if (summary != null) {
                ownUserId = summary.userId
                _uiState.update { it.copy(username = summary.username) }
                publishRows()
            }
        }
        viewModelScope.launch {
            ChatRepository.observeMessages(conversationId).collect { dtos ->
                messagesById.clear()
                for (dto in dtos) messagesById[dto.serverId] = dto
                publishRows()
                syncAttachmentPipelines()
            }
        }
        viewModelScope.launch {
            AioaCore.events.filterIsInstance<BlobfetchEvent.AttachmentPrepared>().collect { event ->
                applyThumbPath(
                    messageId = event.messageId,
                    blobIdRaw = event.blobIdRaw,
                    path = event.localPath,
                )
            }
        }
    }

    private val voiceTranscripts = cv2()

    private fun applyThumbPath(messageId: String, blobIdRaw: String, path: String) {
        // Events for messages not in the map are dropped. Each emission from observeMessages
        // rebuilds the map, so a path set here lasts only until the next emission unless that
        // emission carries it too.
        val dto = messagesById[messageId] ?: return
        val updated = dto.attachments.map { attachment ->
            if (attachment.blobId.raw == blobIdRaw) {
                attachment.copy(localPath = path)
            } else attachment
        }
        // Skips the copy and republish when no attachment matched the blob id or the path was
        // already the same.
        if (updated == dto.attachments) return
        messagesById[messageId] = dto.copy(attachments = updated)
        publishRows()
    }

    private suspend fun ensureAttachmentPath(attachment: ChatAttachmentUi): String {
        // A blank cached path counts as missing and triggers a fetch.
        attachment.localPath?.takeIf { it.isNotBlank() }?.let { return it }
        val blobId = BlobId(attachment.blobId)
        // Each call gets a new correlation id, so repeated calls each request their own fetch.
        val correlationId = UUID.randomUUID().toString()
        AttachmentRepository.fetch(correlationId, blobId)
        // Polls for the downloaded file: 50 attempts, 100 ms apart.
        repeat(50) {
            val path = AttachmentRepository.localPath(blobId)
            if (!path.isNullOrBlank()) return path
            delay(100)
        }
        // Reached after about 5 s with no path. The message uses the attachment name, or the first
        // 8 characters of the blob id when there is no name.
        throw IllegalStateException(
            String.format(
                attachmentDownloadIncompleteTemplate,
                attachment.name ?: attachment.blobId.take(8),
            ),
        )
    }

    internal companion object {
        private const val PAGE_SIZE = 100
        private const val TYPING_DEBOUNCE_MS = 250L
        private const val DRAFT_DEBOUNCE_MS = 400L

        fun factory(conversationId: ConversationId) = viewModelFactory {
            initializer { ChatViewModel(conversationId) }
        }
    }
}
