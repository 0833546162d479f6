/*
 * Holds the state of one open conversation and publishes it as a ChatUiState flow. Messages from
 * the live observer, older pages and located windows are merged into messagesById by message id.
 * publishRows rebuilds the ordered rows from that map, the conversation header, member names and
 * the read watermark captured on entry. Sends, forwards, recalls and settings changes run in
 * viewModelScope and report failures through sendError, and failed media sends keep a pendingMedia
 * entry for retry. Search replaces the rows and blocks publishRows until it ends, while generation
 * gates drop results from superseded search and locate requests.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.AttachmentDto
import com.quanolor.aioachat.core.data.model.AttachmentState
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.FavoriteDraft
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.model.MessageState
import com.quanolor.aioachat.core.data.model.QuoteDto
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.GroupMediaRepository
import com.quanolor.aioachat.core.data.repository.GroupRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.recognition.LocalRecognition
import com.quanolor.aioachat.recognition.RecognitionState
import com.quanolor.aioachat.ui.preview.PreviewCategory
import com.quanolor.aioachat.ui.settings.SettingsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.math.max

/**
 * Built only through factory; the conversation id is fixed for the model's lifetime.
 */
class ChatViewModel private constructor(
    internal val conversationId: ConversationId
) : ViewModel() {
    /**
     * Internal, so helpers in this module can update it; outside readers get the read-only
     * uiState.
     */
    internal val _uiState = MutableStateFlow(ChatUiState())
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()
    /**
     * Null until identity loads; until then a quote of one's own message cannot resolve to
     * selfDisplayName.
     */
    private var ownUserId: UserId? = null
    /**
     * Null until loadConversationHeader succeeds; sends, recall, delete, favorite and
     * forward-from-here return without effect while it is null.
     */
    internal var conversation: ConversationDto? = null
    /**
     * Set only by resolvePeerTitle; callPeer and setLocalizedLabels read it.
     */
    internal var isSelfConversation: Boolean = false
    /**
     * Compared with the requested state so that an unchanged typing state sends nothing; it is not
     * written in this class.
     */
    internal var typingActive = false
    private var typingJob: Job? = null
    /**
     * Keyed by message id string, so a later DTO for the same id replaces the earlier one; display
     * order comes from sorting in publishRows, not from insertion order.
     */
    internal val messagesById = LinkedHashMap<String, MessageDto>()
    /**
     * Checked before group member names for quote authors, and its non-blank entries override
     * member names in groupNoticeNames.
     */
    internal var quoteNames: Map<String, String> = emptyMap()
    private var groupMemberNames: Map<String, String> = emptyMap()
    private val readReceipts = ReadReceiptTracker()
    /**
     * Set by the first mergeLiveWindow; it gates automatic transcription of arrivals, the initial
     * hasMoreOlder decision and the republish in setYesterdayLabel.
     */
    private var hasLoadedInitial = false
    private var isLoadingOlder = false
    /**
     * While true, publishRows returns at once and loadOlderIfNeeded refuses to load.
     */
    private var activeSearch = false
    private var searchJob: Job? = null
    /**
     * Each next() starts a new generation, and a coroutine checks isCurrent before touching state,
     * so a slower earlier request cannot overwrite a newer one.
     */
    private val searchGeneration = LatestRequestGate()
    private val locateGeneration = LatestRequestGate()
    private val rowCache = ChatRowCache()
    private var oldestLoadedSentAt: Long? = null
    /**
     * Captured once from the first successful header load and never refreshed, even by
     * clearHistory, so the unread divider stays where it was when the chat opened.
     */
    private var readWatermarkAtEntry: Long? = null
    private var draftSaveJob: Job? = null
    /**
     * After the first edit, loadConversationHeader no longer replaces the draft with the stored
     * one.
     */
    private var draftTouched: Boolean = false
    /**
     * One observer job per message id while any of its attachments is pending or transferring.
     */
    internal val attachmentSubscriptions: MutableMap<String, Job> = mutableMapOf()
    private val pendingThumbFetches: MutableSet<String> = mutableSetOf()
    /**
     * Set by setDraftMentions, sent with stageText, and cleared only after staging succeeds.
     */
    private var draftMentions: List<UserId> = emptyList()
    /**
     * Built-in texts used until setYesterdayLabel or setLocalizedLabels replace them; the download
     * template expects one %1$s argument, the attachment name or a blob id prefix.
     */
    private var yesterdayLabel = "\u6628\u5929"
    private var selfConversationTitleLabel = "\u6587\u4ef6\u4f20\u8f93\u52a9\u624b"
    private var tooManyImagesErrorLabel = "\u4e00\u6b21\u6700\u591a\u9009\u62e9 9 \u5f20\u56fe\u7247"
    private var forwardNoContentErrorLabel = "\u6d88\u606f\u6ca1\u6709\u53ef\u8f6c\u53d1\u5185\u5bb9"
    private var forwardNoRecipientErrorLabel = "\u8f6c\u53d1\u4f1a\u8bdd\u7f3a\u5c11\u5bf9\u7aef"
    private var attachmentDownloadIncompleteTemplate = "\u9644\u4ef6\u4e0b\u8f7d\u672a\u5b8c\u6210\uff1a%1\$s"

    /** 语音转文字的结果或进行中的状态，按消息 id 存放。 */
    val voiceTranscripts = mutableStateMapOf<String, RecognitionState>()

    /**
     * The collectors start concurrently with no fixed order, so publishRows may run before the
     * header, identity or member names are known and runs again as each one arrives.
     */
    init {
        viewModelScope.launch { loadConversationHeader() }
        viewModelScope.launch { ConversationRepository.observeConversations().collect(ConversationCollector(this@ChatViewModel)) }
        viewModelScope.launch { ContactRepository.observeContacts().collect(ContactCollector(this@ChatViewModel)) }
        viewModelScope.launch { TypingFilterFlow(AioaCore.events).collect(TypingCollector(this@ChatViewModel)) }
        viewModelScope.launch {
            // If identity fails, ownUserId stays null and selfDisplayName keeps its default.
            val summary = runCatching { SessionRepository.identity() }.getOrNull()
            if (summary != null) {
                ownUserId = summary.userId
                _uiState.update { it.copy(selfDisplayName = summary.username) }
                publishRows()
            }
        }
        viewModelScope.launch { ChatRepository.observeMessages(conversationId.value).collect(MessageCollector(this@ChatViewModel)) }
        // Events for messages not in messagesById are ignored by applyThumbPath.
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

    /**
     * Writes path into localPath of every attachment with a matching blob id. Rows are republished
     * only when this changes something, because the lists are compared by value.
     */
    internal fun applyThumbPath(messageId: String, blobIdRaw: String, path: String) {
        val dto = messagesById[messageId] ?: return
        val updated = dto.attachments.map { attachment ->
            if (attachment.blobId.value == blobIdRaw) {
                attachment.copy(localPath = path)
            } else attachment
        }
        if (updated == dto.attachments) return
        messagesById[messageId] = dto.copy(attachments = updated)
        publishRows()
    }

    /**
     * Returns an existing non-blank path at once. Otherwise it requests a fetch with a fresh
     * correlation id and polls, so it waits about 5 s (50 × 100 ms) before failing with the
     * localized incomplete-download message.
     */
    private suspend fun ensureAttachmentPath(attachment: ChatAttachmentUi): String {
        attachment.localPath?.takeIf { it.isNotBlank() }?.let { return it }
        val blobId = attachment.blobId
        val correlationId = UUID.randomUUID().toString()
        AttachmentRepository.fetch(correlationId, blobId)
        // Polls for the downloaded file: 50 attempts, 100 ms apart.
        repeat(50) {
            val path = AttachmentRepository.localPath(blobId)
            if (!path.isNullOrBlank()) return path
            delay(100)
        }
        throw IllegalStateException(
            String.format(
                attachmentDownloadIncompleteTemplate,
                attachment.name ?: attachment.blobId.take(8),
            ),
        )
    }

    /**
     * Has no side effects. With an attachment, a video counts as kind video, and the title is the
     * attachment name, else the first 80 body characters, else the kind. The tag records the
     * index, so index 2 gives attachment-2, and sizeBytes is 0 without an attachment.
     */
    fun favoriteDraft(ui: ChatMessageUi, attachment: ChatAttachmentUi?, index: Int = 0): FavoriteDraft {
        val kind = attachment?.let { if (it.looksLikeVideo) "video" else ui.kind } ?: ui.kind
        val title = attachment?.name ?: ui.body?.take(80) ?: ui.kind
        return FavoriteDraft(
            kind = kind,
            title = title,
            body = ui.body,
            sourceMsgId = ui.msgId,
            sourceConvId = conversationId.value,
            sourceSenderId = ui.senderUserId,
            sourceSentAt = ui.sentAt,
            blobId = attachment?.blobId,
            localPath = attachment?.localPath,
            sizeBytes = if (attachment != null) attachment.size else 0L,
            tags = if (attachment != null) listOf("attachment-$index") else emptyList(),
        )
    }

    /**
     * Collects updates for one message until syncAttachmentPipelines cancels the returned job.
     */
    private fun launchAttachmentSubscription(msgId: String): Job =
        viewModelScope.launch {
            AttachmentRepository.observeAttachments(conversationId.value, msgId)
                .collect(AttachmentSubscriptionCollector(msgId, this@ChatViewModel))
        }

    /**
     * Returns silently when the conversation cannot be read, leaving the header, draft and
     * watermark unset for a later call.
     */
    suspend fun loadConversationHeader() {
        val conv = runCatching { ConversationRepository.get(conversationId.value) }.getOrNull() ?: return
        conversation = conv
        if (readWatermarkAtEntry == null) {
            readWatermarkAtEntry = conv.readWatermark
            // Rows published before the header arrived get their unseen marker now.
            publishRows()
        }
        // A group title falls back to the first 8 characters of the conversation id when it is
        // blank or missing; direct chats use resolvePeerTitle.
        val title = if (conv.isGroup) conv.title?.takeIf { it.isNotBlank() }
            ?: conv.convId.value.take(8)
        else resolvePeerTitle(conv)
        _uiState.update {
            it.copy(
                topBar = ChatTopBarState(title = title, isGroup = conv.isGroup),
                draftText = if (draftTouched || it.draftText.isNotEmpty()) it.draftText else conv.draft.orEmpty(),
            )
        }
        if (conv.isGroup) {
            // If the member list fails, the map is empty and group senders show no name.
            val members = runCatching { GroupRepository.members(conversationId) }.getOrDefault(emptyList())
            groupMemberNames = members.associate { it.userId.value to it.displayName }
            publishRows()
        }
    }

    /**
     * The sort puts messages in time order with msgId breaking ties. The first call is treated as
     * the initial window.
     */
    fun mergeLiveWindow(incoming: List<MessageDto>) {
        val sorted = incoming.sortedWith(LoadOlderMsgIdComparator(LoadOlderSentAtComparator()))
        // Voice messages received while the chat is open, for the account's automatic transcription.
        val arrived = sorted.filter { hasLoadedInitial && !it.outgoing && it.kind == "voice" && it.msgId.value !in messagesById }
        for (m in sorted) {
            messagesById[m.msgId.value] = m
            // A recalled message loses any transcript or in-progress transcription entry.
            if (m.recalled) voiceTranscripts.remove(m.msgId.value)
        }
        if (!hasLoadedInitial) {
            hasLoadedInitial = true
            oldestLoadedSentAt = sorted.firstOrNull()?.sentAt
            // A first window of at least PAGE_SIZE (100) messages means more history may exist;
            // fewer means it is complete.
            _uiState.update { it.copy(hasMoreOlder = sorted.size >= PAGE_SIZE) }
        }
        publishRows()
        syncAttachmentPipelines()
        // A failed settings read counts as off. Each arrival is transcribed from its published
        // row, so a message missing from rows, such as during search when publishRows returned
        // early, is skipped.
        if (arrived.isNotEmpty()) viewModelScope.launch {
            if (runCatching { SettingsRepository.get().transcribeVoiceMessages }.getOrNull() != true) return@launch
            val rows = _uiState.value.rows.associateBy { it.message.msgId }
            arrived.forEach { m -> rows[m.msgId.value]?.let { transcribeVoice(it.message) } }
        }
    }

    /**
     * Rebuilds every row from messagesById on each call and does nothing while search is active.
     */
    internal fun publishRows() {
        if (activeSearch) return  // rows are left untouched while a search is active
        val sorted = messagesById.values.sortedWith(PublishRowsMsgIdComparator(PublishRowsSentAtComparator()))
        val watermark = readWatermarkAtEntry
        // Without an entry watermark, placedUnseen starts true, so no unread divider is shown.
        var placedUnseen = watermark == null
        val rows = ArrayList<ChatRow>(sorted.size)
        for (i in sorted.indices) {
            val m = sorted[i]
            val newer = sorted.getOrNull(i + 1)
            val conv = conversation
            // Sender names show only for other people's messages in groups; an unknown member gets
            // null.
            val senderName = if (conv?.isGroup == true && !m.outgoing) {
                groupMemberNames[m.senderUserId.value]
            } else null
            // The neighbour at i + 1 is passed first; for the last row it is null.
            val separatorLabel = if (needsTimeSeparator(newer?.sentAt, m.sentAt)) {
                formatMessageSeparator(
                    value = m.sentAt,
                    yesterdayLabel = yesterdayLabel,
                )
            } else null
            // Rows run newest first, so the marker lands on the oldest message above the entry
            // watermark, and only once. Example: watermark 5, envIds 8, 7, 6, 4 give the marker to
            // 6. A missing envId counts as 0, never above the watermark. A message of mine is never
            // unseen.
            val unseen = !placedUnseen && watermark != null && !m.outgoing &&
                (m.envId ?: 0L) > watermark && (newer?.envId ?: 0L) <= watermark
            if (unseen) placedUnseen = true
            // Your own id resolves to selfDisplayName; other ids try quoteNames, then group
            // members, and stay null if neither knows them.
            val quoteAuthor = m.quote?.senderUserId?.let { qId ->
                if (qId == ownUserId) _uiState.value.selfDisplayName
                else quoteNames[qId.value] ?: groupMemberNames[qId.value]
            }
            // A preview comes only from a quoted message that is loaded here. A recalled one shows
            // the recalled string, and a blank body or an unloaded message gives null.
            val quotePreview = m.quote?.msgId?.let { qid ->
                messagesById[qid.value]?.let { quoted ->
                    if (quoted.recalled) {
                        AioaApplication.instance.getString(R.string.quote_original_recalled)
                    } else {
                        quoted.body?.takeIf { !it.isBlank() }
                    }
                }
            }
            val ui = rowCache.message(
                source = m,
                name = senderName,
                quoteName = quoteAuthor,
                quotePreview = quotePreview,
            )
            rows += ChatRow(
                message = ui,
                dateSeparatorText = separatorLabel,
                showsUnreadDivider = unseen,
            )
        }
        // rows, selfUserId, groupNoticeNames and messagesLoaded are replaced together in one
        // update, and searchActive is reset because the early return above guarantees no search is
        // running.
        _uiState.update {
            it.copy(
                rows = rowCache.reuse(rows),
                selfUserId = ownUserId?.value,
                // Group-member names, overridden by the non-blank quote sender names.
                groupNoticeNames = buildMap {
                    putAll(groupMemberNames)
                    for (e in quoteNames) if (!e.value.isNullOrBlank()) put(e.key, e.value)
                },
                messagesLoaded = hasLoadedInitial,
                searchActive = false,
            )
        }
    }

    // Falls back to the first eight characters of an id when no readable name is known.
    private suspend fun resolvePeerTitle(conversation: ConversationDto): String {
        // If identity fails, the self check fails and the chat is treated as an ordinary peer
        // chat.
        val identity = runCatching { SessionRepository.identity() }.getOrNull()
        if (identity?.selfConvId == conversation.convId) {
            isSelfConversation = true
            return selfConversationTitleLabel
        }
        val peerId = conversation.peerUserId ?: return conversation.convId.value.take(8)
        val contact = runCatching { ContactRepository.get(peerId) }.getOrNull()
        // Tries the contact note, the contact username, the conversation title and then the id
        // prefix, skipping blank values at each step.
        return contact?.note?.takeUnless { it.isBlank() }
            ?: contact?.username?.takeUnless { it.isBlank() }
            ?: conversation.title?.takeUnless { it.isBlank() }
            ?: peerId.value.take(8)
    }

    /**
     * Does nothing without a peer or when the state already matches typingActive. Otherwise it
     * cancels any send still running, so only the newest state goes out.
     */
    private fun sendTypingDebounced(composing: Boolean) {
        val peerId = conversation?.peerUserId ?: return
        if (composing == typingActive) return
        typingJob?.cancel()
        typingJob = viewModelScope.launch {
            runSendTyping(composing, peerId.value)
        }
    }

    private fun syncAttachmentPipelines() {
        val currentIds = messagesById.keys
        // Iterates over a copy of the keys so that entries can be removed during the loop.
        attachmentSubscriptions.keys.toList().forEach { messageId ->
            if (messageId !in currentIds) {
                attachmentSubscriptions.remove(messageId)?.cancel()
            }
        }

        messagesById.values.forEach { message ->
            val attachments = message.attachments
            if (attachments.isEmpty()) return@forEach
            val messageId = message.msgId.value

            // A message keeps exactly one subscription while any attachment is pending or
            // transferring, and loses it once none is.
            val hasInFlight = attachments.any {
                it.stateKind == AttachmentState.PENDING || it.stateKind == AttachmentState.TRANSFERRING
            }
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
                        // The blob id stays in pendingThumbFetches after this launch, whatever its
                        // outcome, so the fetch is not launched again for that blob.
                        viewModelScope.launch {
                            runSyncAttachmentThumb(messageId, attachment)
                        }
                    }
                }
        }
    }

    /**
     * Returns the peer id and the current top-bar title only for a loaded one-to-one chat that is
     * not the self conversation; otherwise null.
     */
    fun callPeer(): Pair<UserId, String>? {
        val conversation = conversation ?: return null
        val peerId = conversation.peerUserId ?: return null
        if (conversation.isGroup || isSelfConversation) return null
        return Pair(peerId, _uiState.value.topBar.title)
    }

    // Recall is allowed for up to two minutes after sending.
    fun canRecall(message: ChatMessageUi, now: Long): Boolean =
        message.outgoing && !message.recalled &&
            (message.state == MessageState.SENT || message.state == MessageState.DELIVERED) &&
            (now - message.sentAt) in 0L..120_000L

    /**
     * A failed outgoing text can always be retried. Other kinds need an attachment with a local
     * file, which is what retryText resends.
     */
    fun canRetry(message: ChatMessageUi): Boolean {
        if (!message.outgoing || message.state != MessageState.FAILED) return false
        return when (message.kind) {
            "text" -> true
            else -> message.attachments.any { !it.localPath.isNullOrEmpty() }
        }
    }

    /**
     * Local state is cleared only after the repository succeeds, and rows are emptied directly
     * without publishRows. The watermark, subscriptions and transcripts are not touched here.
     */
    fun clearHistory() {
        viewModelScope.launch {
            runCatching { ChatRepository.clearHistory(conversationId.value) }
                .onSuccess {
                    messagesById.clear()
                    oldestLoadedSentAt = null
                    _uiState.update {
                        it.copy(
                            rows = emptyList(),
                            hasMoreOlder = false,
                            sendError = null,
                        )
                    }
                }
                .onFailure { t -> _uiState.update { it.copy(sendError = t.message) } }
        }
    }

    /**
     * Every send sets scrollToLatest to true; clearing it lets the next send raise it again.
     */
    fun clearLatestScrollTarget() {
        _uiState.update { it.copy(scrollToLatest = false) }
    }

    /**
     * Resets the scroll target set by another part of the module so that it is acted on once.
     */
    fun clearScrollTarget() {
        _uiState.update { it.copy(scrollToMessageId = null) }
    }

    /**
     * Commits the larger of the highest loaded envId and the stored watermark, so it never moves
     * back. For example, a loaded maximum of 42 and a stored 50 commit 50. Missing envIds count as
     * 0, and the unread count is passed as mode.
     */
    suspend fun commitReadWatermark() {
        val latestEnvId = messagesById.values.maxOfOrNull { it.envId ?: 0L } ?: 0L
        val watermark = max(latestEnvId, conversation?.readWatermark ?: 0L)
        readReceipts.commit(
            sequence = watermark,
            mode = _uiState.value.unreadCount,
        ) {
            ChatRepository.markRead(conversationId.value, watermark)
        }
    }

    /**
     * Empty input returns before launching, and the body runs only once the conversation header
     * has loaded.
     */
    fun deleteMessages(messages: List<ChatMessageUi>) {
        if (messages.isEmpty()) return
        viewModelScope.launch {
            conversation ?: return@launch
            deleteMessagesBody(messages)
        }
    }

    /**
     * The body runs only once the conversation header has loaded; otherwise the call does nothing.
     */
    fun favorite(message: ChatMessageUi) {
        viewModelScope.launch {
            conversation ?: return@launch
            favoriteBody(message)
        }
    }

    /**
     * Returns at once; fetchAttachmentBody runs in viewModelScope.
     */
    fun fetchAttachment(messageId: String) {
        viewModelScope.launch {
            fetchAttachmentBody(messageId)
        }
    }

    /**
     * Returns whether the fetch call finished without throwing; a failure also sets sendError.
     */
    suspend fun fetchMediaAttachment(blobId: String): Boolean =
        runCatching {
            AttachmentRepository.fetch(
                UUID.randomUUID().toString(),
                blobId,
            )
        }
            .onFailure { t -> _uiState.update { it.copy(sendError = t.message) } }
            .isSuccess

    /**
     * Wraps forwardMessages for a single message.
     */
    fun forward(
        message: ChatMessageUi,
        target: ConversationDto,
        onComplete: (Boolean) -> Unit,
    ) {
        forwardMessages(listOf(message), target, onComplete)
    }

    /**
     * Every check and attachment download happens before anything is sent, so a missing body or an
     * unavailable file aborts with nothing sent. A failure partway through sending stops the rest,
     * and earlier items stay sent. onComplete runs after sendError is set, or cleared on success.
     */
    fun forwardMessages(
        messages: List<ChatMessageUi>,
        target: ConversationDto,
        onComplete: (Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            val result = runCatching {
                // Recalled messages are dropped; if every message is recalled, the forward fails
                // with the no-content label.
                val allowed = messages.filter { !it.recalled }
                val ordered = allowed.sortedWith(ForwardMessagesMsgIdComparator(ForwardMessagesSentAtComparator()))
                if (ordered.isEmpty()) {
                    throw IllegalStateException(forwardNoContentErrorLabel)
                }
                // Groups send by conversation id, so peerId stays null, and the !! below is
                // reached only for direct targets, which must have a peer.
                val peerId = when {
                    target.isGroup -> null
                    else -> target.peerUserId?.value
                        ?: throw IllegalStateException(forwardNoRecipientErrorLabel)
                }

                // Each missing attachment file may be downloaded here, waiting about 5 s per
                // attachment.
                val prepared = ordered.map { message ->
                    val body = message.body?.takeIf { it.isNotBlank() }
                    if (body == null && message.attachments.isEmpty()) {
                        throw IllegalStateException(forwardNoContentErrorLabel)
                    }
                    PreparedForward(
                        message = message,
                        body = body,
                        attachments = message.attachments.map { attachment ->
                            ForwardAttachment(
                                attachment = attachment,
                                path = ensureAttachmentPath(attachment),
                            )
                        },
                    )
                }

                // For each message the text goes first, then each attachment, each with a fresh
                // message id.
                prepared.forEach { source ->
                    source.body?.let { body ->
                        val messageId = java.util.UUID.randomUUID().toString()
                        if (target.isGroup) {
                            GroupRepository.sendText(messageId, target.convId, body)
                        } else {
                            ChatRepository.sendText(messageId, peerId!!, body)
                        }
                    }
                    source.attachments.forEach { item ->
                        val attachment = item.attachment
                        // Only image MIME types send as image; everything else, including video or
                        // a null MIME, sends as file.
                        val type = if (attachment.mime?.startsWith("image/") == true) "image" else "file"
                        val messageId = java.util.UUID.randomUUID().toString()
                        val durationMs = attachment.durationMs ?: 0
                        val waveform = attachment.waveform
                        // Voice is chosen by the source message kind, not by MIME; a missing
                        // duration sends 0.
                        if (source.message.kind == "voice") {
                            if (target.isGroup) {
                                GroupMediaRepository.sendVoice(messageId, target.convId.value, item.path, durationMs, waveform)
                            } else {
                                AttachmentRepository.sendVoice(messageId, peerId!!, item.path, durationMs, waveform)
                            }
                        } else if (target.isGroup) {
                            GroupMediaRepository.sendAttachment(messageId, target.convId.value, item.path, type, null)
                        } else {
                            AttachmentRepository.send(messageId, peerId!!, item.path, type, null)
                        }
                    }
                }
            }
            val exception = result.exceptionOrNull()
            _uiState.update {
                it.copy(
                    sendError = exception?.message,
                )
            }
            onComplete(result.isSuccess)
        }
    }

    fun isGroupConversation(): Boolean = conversation?.isGroup == true

    /**
     * Returns true only when at least one older message arrived. It skips while a load is running,
     * when no more history is known, during search, or when nothing is loaded to page from.
     */
    suspend fun loadOlderIfNeeded(): Boolean {
        if (isLoadingOlder || !_uiState.value.hasMoreOlder || activeSearch) return false
        // The anchor is the oldest loaded message by sentAt, then msgId; both serve as the cursor.
        val oldest = messagesById.values
            .minWithOrNull(compareBy<MessageDto> { it.sentAt }.thenBy { it.msgId.value }) ?: return false
        isLoadingOlder = true
        _uiState.update { it.copy(isLoadingOlder = true, olderLoadError = null) }
        try {
            val older = ChatRepository.messages(conversationId.value, oldest.sentAt, CHAT_ROUND_LIMIT, oldest.msgId.value)
            for (dto in older) {
                messagesById[dto.msgId.value] = dto
            }
            oldestLoadedSentAt = messagesById.values.minOfOrNull { it.sentAt }
            _uiState.update {
                it.copy(
                    hasMoreOlder = older.size >= CHAT_ROUND_LIMIT
                )
            }
            publishRows()
            syncAttachmentPipelines()
            return older.isNotEmpty()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; the finally block still clears the
            // loading flag.
            throw e
        } catch (e: Exception) {
            _uiState.update { it.copy(olderLoadError = e.message ?: "加载失败") }
            return false
        } finally {
            isLoadingOlder = false
            _uiState.update { it.copy(isLoadingOlder = false) }
        }
    }

    /**
     * Failures are ignored and not reported to the UI.
     */
    fun markAttachmentViewed(attachmentId: String) {
        viewModelScope.launch {
            try {
                AttachmentRepository.markViewed(attachmentId)
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Keeps only image and video attachments of one message; attachments without a MIME type are
     * dropped.
     */
    fun observeMediaAttachments(msgId: String): Flow<List<ChatAttachmentUi>> =
        ObserveMediaAttachmentsFlow(AttachmentRepository.observeAttachments(conversationId.value, msgId)
            .map { list ->
                list.filter {
                    it.mime?.startsWith("image/") == true || it.mime?.startsWith("video/") == true
                }
            })

    /**
     * Builds the gallery around blobId. It pages media history in up to MEDIA_GALLERY_MAX_ROUNDS
     * (10) rounds of 100, stopping at a short page or once 200 media items lie past the target in
     * newest-first order. If the fetched history holds the target it is used; otherwise, or on
     * failure, the loaded messages are used.
     */
    suspend fun mediaSequence(ui: ChatMessageUi, blobId: String): List<ChatMessageUi> {
        val rounds = runCatching {
            val fetched = ArrayList<MessageDto>()
            var cursor: MessageDto? = null
            var rnd = 0
            while (rnd < MEDIA_GALLERY_MAX_ROUNDS) {
                val batch = ChatRepository.history(
                    conversationId.value, null, "media", null, null,
                    cursor?.sentAt, cursor?.msgId?.value, MEDIA_GALLERY_ROUND_SIZE
                )
                if (batch.isEmpty()) break
                fetched += batch
                // The whole fetched list is re-sorted each round, so indices refer to one
                // newest-first order across all rounds.
                val ordered = fetched.sortedWith(
                    compareByDescending<MessageDto> { it.sentAt }.thenByDescending { it.msgId.value }
                )
                val mediaIds = ordered.flatMap { dto ->
                    dto.attachments.sortedBy { it.idx }
                        .filter { att ->
                            dto.kind == "image" ||
                                att.mime?.startsWith("video/") == true ||
                                PreviewCategory.of(att.name) == PreviewCategory.VIDEO
                        }
                        .map { it.blobId.value }
                }
                val index = mediaIds.indexOf(blobId)
                if (index >= 0) {
                    val media = ordered.flatMap { dto ->
                        dto.attachments.filter { att ->
                            dto.kind == "image" ||
                                att.mime?.startsWith("video/") == true ||
                                PreviewCategory.of(att.name) == PreviewCategory.VIDEO
                        }
                    }
                    // 目标之后已有足够的媒体时停止继续拉取
                    if (media.size - index - 1 >= 200) break
                }
                if (batch.size < MEDIA_GALLERY_ROUND_SIZE) break
                // The next round continues from the last item of this batch, using its sentAt and
                // msgId as the cursor.
                cursor = batch.last()
                rnd++
            }
            fetched
        }.getOrNull()

        // Fetched history is used only if some message in it carries the target blob.
        if (rounds != null && rounds.any { dto -> dto.attachments.any { it.blobId.value == blobId } }) {
            val mapped = rounds.map { rm -> rm.toUi(groupMemberNames[rm.senderUserId.value]) }
            return trimMediaSequence(ui, blobId, mapped)
        }

        val mapped = messagesById.values.map { rm -> rm.toUi(groupMemberNames[rm.senderUserId.value]) }
        // The fallback list puts ui in place of any loaded copy of the same message, so its
        // attachments are the ones searched.
        return trimMediaSequence(ui, blobId, mapped.filter { it.msgId != ui.msgId } + ui)
    }

    /**
     * Each change restarts the 400 ms save timer, so typing "a" then "b" within that time saves
     * only "ab".
     */
    fun onDraftChanged(value: String) {
        draftTouched = true
        _uiState.update { it.copy(draftText = value) }
        draftSaveJob?.cancel()
        // Debounced draft persistence; failures are ignored.
        draftSaveJob = viewModelScope.launch { delay(DRAFT_DEBOUNCE_MS); runCatching { ChatRepository.saveDraft(conversationId.value, value) } }
        val conv = conversation
        // Typing state is sent only in direct chats, and an empty field reports not composing.
        if (conv?.isGroup == true) return
        sendTypingDebounced(value.isNotEmpty())
    }

    /**
     * Leaves search mode and loads messages around the target, passing 100 as the limit. Rows are
     * republished only on success; on failure the search rows stay until the next publish.
     */
    fun openSearchResult(messageId: String) {
        val generation = locateGeneration.next()
        searchJob?.cancel()
        // Advancing the search generation makes an in-flight search result stale even if its job
        // keeps running.
        searchGeneration.next()
        activeSearch = false
        viewModelScope.launch {
            runCatching { ChatRepository.messagesAround(conversationId.value, messageId, 100) }
                .onSuccess { messages ->
                    // Only the latest locate request may update the state.
                    if (!locateGeneration.isCurrent(generation)) return@launch
                    messages.forEach { messagesById[it.msgId.value] = it }
                    publishRows()
                    syncAttachmentPipelines()
                    _uiState.update { it.copy(sendError = null, locatedMessageId = messageId) }
                }.onFailure { error -> _uiState.update { it.copy(sendError = error.message) } }
        }
    }

    /**
     * Groups recall through the group repository, while direct chats need a peer and delegate to
     * recallMessage. Nothing happens before the header loads, and canRecall is not checked here.
     */
    fun recall(ui: ChatMessageUi) {
        val conversation = conversation ?: return
        if (conversation.isGroup) {
            viewModelScope.launch {
                runCatching { GroupMediaRepository.recall(conversationId.value, ui.msgId) }
                    .onFailure { error -> _uiState.update { it.copy(sendError = error.message) } }
            }
        } else {
            conversation.peerUserId?.let { peer -> viewModelScope.launch { recallMessage(ui, peer.value) } }
        }
    }

    /**
     * The shape of pendingMedia picks the path: a duration means voice, several paths an image
     * batch, and otherwise one attachment with its MIME. The caption and sendOriginals are not
     * stored, so a retry uses the defaults.
     */
    fun retryPendingMedia() {
        val pending = _uiState.value.pendingMedia ?: return
        val duration = pending.durationMs
        if (duration != null) sendVoice(pending.paths.first(), duration, pending.waveform)
        else if (pending.paths.size > 1) sendImages(pending.paths) else sendAttachment(pending.paths.first(), pending.mime)
    }

    /**
     * Text goes through runRetryText; other kinds are sent again as new media.
     */
    fun retryText(ui: ChatMessageUi) {
        if (ui.kind == "text") {
            viewModelScope.launch { runRetryText(ui) }
            return
        }
        // Only an attachment with a local file can be resent; if none has one, nothing happens.
        // Several local files mean an image batch, which goes again as one batch.
        val local = ui.attachments.filter { !it.localPath.isNullOrEmpty() }
        val attachment = local.firstOrNull() ?: return
        // Voice resends the first local attachment, and a missing duration sends 0.
        if (ui.kind == "voice") sendVoice(attachment.localPath!!, attachment.durationMs ?: 0, attachment.waveform)
        else if (local.size > 1) sendImages(local.map { it.localPath!! }) else sendAttachment(attachment.localPath!!, attachment.mime)
    }

    /**
     * Each call advances the generation and cancels the previous job, so fast typing leaves only
     * the last query. The 250 ms delay lets a cancelled job end before it reaches the repository.
     * An empty query ends search and republishes the normal rows at once.
     */
    fun search(query: String) {
        val trimmed = query.trim()
        val generation = searchGeneration.next()
        searchJob?.cancel()
        activeSearch = trimmed.isNotEmpty()
        if (trimmed.isEmpty()) { publishRows(); return }
        searchJob = viewModelScope.launch {
            try {
                delay(250)
                // At most 100 results, which replace the rows entirely and are built straight from
                // DTOs without date separators or unread dividers.
                val results = ChatRepository.history(conversationId.value, query = trimmed, limit = 100)
                // Results of an outdated query are dropped.
                if (!searchGeneration.isCurrent(generation)) return@launch
                // Newest first; msgId breaks ties between messages with the same sentAt.
                _uiState.update { current -> current.copy(rows = results.sortedWith(MsgIdThenDescendingComparator(SentAtDescendingComparator())).map { ChatRow(it.toUi(groupMemberNames[it.senderUserId.value]), null, false) }, searchActive = true) }
            } catch (cause: CancellationException) {
                throw cause
            } catch (error: Exception) {
                // An error reaches sendError only if no newer query has started.
                if (searchGeneration.isCurrent(generation)) _uiState.update { it.copy(sendError = error.message) }
            }
        }
    }

    /**
     * Groups send by conversation id and direct chats by peer id; with neither available nothing
     * happens. A MIME starting with image/ sends as image, and anything else, including null,
     * sends as file.
     */
    fun sendAttachment(
        filePath: String,
        mime: String?,
        caption: String? = null,
        sendOriginals: Boolean = false,
    ) {
        val current = conversation ?: return
        if (current.isGroup) {
            viewModelScope.launch {
                val result = runCatching {
                    GroupMediaRepository.sendAttachment(
                        token = UUID.randomUUID().toString(),
                        convId = conversationId.value,
                        filePath = filePath,
                        kind = if (mime != null && mime.startsWith("image/")) "image" else "file",
                        caption = caption,
                        originals = sendOriginals
                    )
                }
                // On success sendError becomes null, clearing any earlier error, and the
                // pending retry is dropped. On failure the single file path and its MIME type are
                // kept for a retry.
                _uiState.update {
                    it.copy(
                        sendError = result.exceptionOrNull()?.message,
                        canRetryAttachment = result.isSuccess,
                        scrollToLatest = true,
                        pendingMedia = if (result.isFailure) PendingChatMediaUi(listOf(filePath), mime) else null
                    )
                }
            }
            return
        }
        val peerUserId = current.peerUserId ?: return
        viewModelScope.launch {
            val result = runCatching {
                AttachmentRepository.send(
                    target = UUID.randomUUID().toString(),
                    peerUserId = peerUserId.value,
                    filePath = filePath,
                    kind = if (mime != null && mime.startsWith("image/")) "image" else "file",
                    caption = caption,
                    originals = sendOriginals
                )
            }
            // Same state update as the group branch: success clears the error and pending media,
            // and failure keeps the path and MIME for retryPendingMedia.
            _uiState.update {
                it.copy(
                    sendError = result.exceptionOrNull()?.message,
                    canRetryAttachment = result.isSuccess,
                    scrollToLatest = true,
                    pendingMedia = if (result.isFailure) PendingChatMediaUi(listOf(filePath), mime) else null
                )
            }
        }
    }

    /**
     * Groups accept any number of paths; only direct chats enforce the limit below.
     */
    fun sendImages(
        filePaths: List<String>,
        sendOriginals: Boolean = false,
    ) {
        val current = conversation ?: return
        if (current.isGroup) {
            viewModelScope.launch {
                val result = runCatching {
                    GroupMediaRepository.sendImages(
                        token = UUID.randomUUID().toString(),
                        convId = conversationId.value,
                        filePaths = filePaths,
                        originals = sendOriginals
                    )
                }
                _uiState.update {
                    it.copy(
                        sendError = result.exceptionOrNull()?.message,
                        canRetryAttachment = result.isSuccess,
                        scrollToLatest = true,
                        pendingMedia = if (result.isFailure) PendingChatMediaUi(filePaths, "image/*") else null
                    )
                }
            }
            return
        }
        val peerUserId = current.peerUserId ?: return
        // Direct chats accept between one and nine images per send.
        if (filePaths.isEmpty() || filePaths.size > 9) {
            // Only the error text changes, so any earlier pendingMedia and
            // canRetryAttachment values are kept.
            _uiState.update {
                it.copy(
                    sendError = tooManyImagesErrorLabel
                )
            }
            return
        }
        viewModelScope.launch {
            val result = runCatching {
                AttachmentRepository.sendImages(
                    target = UUID.randomUUID().toString(),
                    peerUserId = peerUserId.value,
                    filePaths = filePaths,
                    originals = sendOriginals
                )
            }
            _uiState.update {
                it.copy(
                    sendError = result.exceptionOrNull()?.message,
                    canRetryAttachment = result.isSuccess,
                    scrollToLatest = true,
                    pendingMedia = if (result.isFailure) PendingChatMediaUi(filePaths, "image/*") else null
                )
            }
        }
    }

    /**
     * Sending has two steps: stageText records the message, then transmit sends the staged id.
     * Composer state, the pending draft save and mentions are cleared as soon as staging succeeds,
     * before transmit, so a transmit failure only sets sendError.
     */
    fun sendText(text: String) {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return
        if (conversation == null) return
        // The quote is captured before the coroutine starts, so changing it afterwards does not
        // affect this send.
        val quote = _uiState.value.quoteInProgress
        viewModelScope.launch {
            fun fail(e: Throwable) {
                _uiState.update { it.copy(sendError = e.message) }
            }
            runCatching {
                val quoteDto =
                    quote?.let {
                        QuoteDto(
                            MessageId(it.msgId),
                            UserId(it.senderUserId),
                            it.preview,
                        )
                    }
                // The trimmed text is staged, so surrounding whitespace is never sent;
                // draftMentions is read at this moment.
                ChatRepository.stageText(conversationId.value, trimmed, quoteDto, draftMentions)
            }
                .fold(
                    onSuccess = { stagedId ->
                        draftSaveJob?.cancel()
                        draftSaveJob = null
                        _uiState.update {
                            it.copy(
                                draftText = "",
                                quoteInProgress = null,
                                sendError = null,
                                clearComposerAfterSend = true,
                                scrollToLatest = true,
                            )
                        }
                        draftMentions = emptyList()
                        // 清空服务端草稿失败不影响发送。
                        runCatching { ChatRepository.saveDraft(conversationId.value, "") }
                        sendTypingDebounced(false)
                        runCatching { ChatRepository.transmit(stagedId.value) }.onFailure(::fail)
                    },
                    onFailure = ::fail,
                )
        }
    }

    fun sendVoice(filePath: String, durationMs: Int, waveform: String?) {
        val convo = conversation ?: return
        if (convo.isGroup) {
            viewModelScope.launch {
                val r = runCatching { GroupMediaRepository.sendVoice(UUID.randomUUID().toString(), conversationId.value, filePath, durationMs, waveform) }
                _uiState.update {
                    it.copy(
                        clearComposerAfterSend = r.isSuccess,
                        sendError = r.exceptionOrNull()?.message,
                        scrollToLatest = true,
                        pendingMedia = if (r.isSuccess) {
                            null
                        } else {
                            PendingChatMediaUi(listOf(filePath), "audio/*", durationMs, waveform)
                        },
                    )
                }
            }
            return
        }
        val peer = convo.peerUserId ?: return
        viewModelScope.launch {
            val r = runCatching { AttachmentRepository.sendVoice(UUID.randomUUID().toString(), peer.value, filePath, durationMs, waveform) }
            _uiState.update {
                it.copy(
                    clearComposerAfterSend = r.isSuccess,
                    sendError = r.exceptionOrNull()?.message,
                    scrollToLatest = true,
                    pendingMedia = if (r.isSuccess) {
                        null
                    } else {
                        PendingChatMediaUi(listOf(filePath), "audio/*", durationMs, waveform)
                    },
                )
            }
        }
    }

    /**
     * Kept until the next successful sendText, which passes them to stageText and then clears
     * them.
     */
    fun setDraftMentions(draftMentions: List<UserId>) {
        this.draftMentions = draftMentions
    }

    /**
     * Replaces the built-in texts. Only the self-conversation title updates at once; the others
     * take effect the next time they are used.
     */
    fun setLocalizedLabels(
        selfConversationTitleLabel: String,
        tooManyImagesErrorLabel: String,
        forwardNoContentErrorLabel: String,
        forwardNoRecipientErrorLabel: String,
        attachmentDownloadIncompleteTemplate: String,
    ) {
        this.selfConversationTitleLabel = selfConversationTitleLabel
        this.tooManyImagesErrorLabel = tooManyImagesErrorLabel
        this.forwardNoContentErrorLabel = forwardNoContentErrorLabel
        this.forwardNoRecipientErrorLabel = forwardNoRecipientErrorLabel
        this.attachmentDownloadIncompleteTemplate = attachmentDownloadIncompleteTemplate
        if (isSelfConversation) {
            _uiState.update {
                it.copy(
                    topBar = it.topBar.copy(
                        title = this.selfConversationTitleLabel,
                    ),
                )
            }
        }
    }

    /**
     * Failures show through sendError; success changes no local state here.
     */
    fun setMuted(value: Boolean) {
        viewModelScope.launch {
            runCatching { ConversationRepository.setMuted(conversationId.value, value) }
                .onFailure { e -> _uiState.update { it.copy(sendError = e.message) } }
        }
    }

    /**
     * Failures show through sendError; success changes no local state here.
     */
    fun setPinned(value: Boolean) {
        viewModelScope.launch {
            runCatching { ConversationRepository.setPinned(conversationId.value, value) }
                .onFailure { e -> _uiState.update { it.copy(sendError = e.message) } }
        }
    }

    /** 设置正在编辑的引用。 */
    fun setQuoteInProgress(quote: ChatQuoteUi?) {
        // sendText reads the quote when called and clears it after staging succeeds.
        _uiState.update { it.copy(quoteInProgress = quote) }
    }

    /** “昨天”分隔标签；变化且已完成首次加载时重新生成行。 */
    fun setYesterdayLabel(yesterdayLabel: String) {
        if (yesterdayLabel != this.yesterdayLabel) {
            this.yesterdayLabel = yesterdayLabel
            if (hasLoadedInitial) publishRows()
        }
    }

    /** 转发时的一个附件及其本地路径。 */
    data class ForwardAttachment(val attachment: ChatAttachmentUi, val path: String)

    /** 待转发的消息、正文和附件。 */
    data class PreparedForward(
        val message: ChatMessageUi,
        val body: String?,
        val attachments: List<ForwardAttachment>,
    )

    /** 语音消息转文字。 */
    fun transcribeVoice(message: ChatMessageUi) {
        /**
         * A message that is already loading is skipped, so repeated calls start one job, while an
         * earlier result or failure can be replaced by a new attempt.
         */
        if (voiceTranscripts[message.msgId] is RecognitionState.Loading) return
        /**
         * Only the first attachment is transcribed, and a message without attachments is ignored.
         */
        val attachment = message.attachments.firstOrNull() ?: return
        voiceTranscripts[message.msgId] = RecognitionState.Loading
        viewModelScope.launch {
            try {
                val path = ensureAttachmentPath(attachment)
                val text = LocalRecognition.voiceText(AioaApplication.instance, path)
                // 消息已撤回时不写入识别结果
                if (messagesById[message.msgId]?.recalled == true) return@launch
                voiceTranscripts[message.msgId] = RecognitionState.Result(text)
            } catch (e: CancellationException) {
                // Removing the Loading entry on cancellation lets a later call try again.
                voiceTranscripts.remove(message.msgId)
                throw e
            } catch (e: Exception) {
                // A failure keeps the exception message, or an empty string when there is none.
                voiceTranscripts[message.msgId] = RecognitionState.Failure(e.message.orEmpty())
            }
        }
    }

    /**
     * PAGE_SIZE judges the first live window, and CHAT_ROUND_LIMIT sizes each older page.
     */
    internal companion object {
        private const val PAGE_SIZE = 100
        private const val CHAT_ROUND_LIMIT = 100
        private const val TYPING_DEBOUNCE_MS = 250L
        private const val DRAFT_DEBOUNCE_MS = 400L
        private const val MEDIA_GALLERY_ROUND_SIZE = 100
        private const val MEDIA_GALLERY_MAX_ROUNDS = 10

        /**
         * The only way to build the model.
         */
        fun factory(conversationId: ConversationId) = viewModelFactory {
            initializer { ChatViewModel(conversationId) }
        }
    }
}

/**
 * In an image message every attachment counts as media; otherwise the attachment must look like
 * video by its flag or its file name.
 */
internal fun isMediaAttachment(ui: ChatMessageUi, attachment: ChatAttachmentUi): Boolean =
    ui.kind == "image" || attachment.looksLikeVideo ||
        PreviewCategory.of(attachment.name) == PreviewCategory.VIDEO

// Keeps at most 200 media items on each side of the one with the given blob id.
private fun trimMediaSequence(ui: ChatMessageUi, blobId: String, messages: List<ChatMessageUi>): List<ChatMessageUi> {
    // A duplicate msgId keeps its first occurrence, and the order is oldest first.
    val ordered = messages.distinctBy { it.msgId }
        .sortedWith(compareBy<ChatMessageUi> { it.sentAt }.thenBy { it.msgId })
    val media = ordered.flatMap { m ->
        m.attachments.sortedBy { it.idx }
            .filter { isMediaAttachment(m, it) }
            .map { m to it.blobId }
    }
    val at = media.indexOfFirst { it.second == blobId }
    // If the target is not among the media, only ui is returned.
    if (at < 0) return listOf(ui)
    // Example: a target at index 250 of 600 keeps indices 50 to 450, which is 401 items, and one
    // at index 10 keeps 0 to 210.
    val keep = media.subList((at - 200).coerceAtLeast(0), minOf(at + 201, media.size))
        .map { it.second }
        .toSet()
    // Each message keeps only its kept attachments, so non-media attachments are dropped too, and
    // a message with none left is removed.
    return ordered.mapNotNull { m ->
        val kept = m.attachments.filter { it.blobId in keep }
        if (kept.isEmpty()) null else m.copy(attachments = kept)
    }
}
