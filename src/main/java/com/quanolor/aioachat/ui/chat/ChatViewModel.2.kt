package com.quanolor.aioachat.ui.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.FavoriteDraft
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.GroupRepository
import com.quanolor.aioachat.ui.preview.PreviewCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val conversationId: String = savedStateHandle.get<String>("convId").orEmpty()

    val _uiState = MutableStateFlow(ChatUiState())

    private val messagesById = linkedMapOf<String, MessageDto>()
    private val rowCache = ChatRowCache()
    private val voiceTranscripts = HashMap<String, String>()

    var conversation: ConversationDto? = null
        private set

    private var ownUserId: String? = null
    private var groupMemberNames: Map<String, String> = emptyMap()

    var quoteNames: Map<String, String> = emptyMap()

    private var hasLoadedInitial = false
    private var oldestLoadedSentAt: Long? = null
    private var readWatermarkAtEntry: Long? = null
    private var yesterdayLabel: String = ""

    private var draftTouched = false

    private var searchJob: Job? = null
    private var activeSearch = false

    fun favoriteDraft(ui: ChatMessageUi, attachment: ChatAttachmentUi?, index: Int = 0): FavoriteDraft {
        val kind = attachment?.let { if (it.looksLikeVideo) "video" else ui.kind } ?: ui.kind
        // Falls back from attachment name to the first 80 characters of the body, then to the
        // kind.
        val title = attachment?.name ?: ui.body?.take(80) ?: ui.kind
        return FavoriteDraft(
            kind = kind,
            title = title,
            body = ui.body,
            msgId = ui.msgId,
            conversationId = conversationId,
            senderUserId = ui.senderUserId,
            sentAt = ui.sentAt,
            blobId = attachment?.blobId,
            localPath = attachment?.localPath,
            size = if (attachment != null) attachment.size else 0L,
            tags = if (attachment != null) listOf("attachment-$index") else emptyList(),
        )
    }

    private fun launchAttachmentSubscription(msgId: String): Job =
        viewModelScope.launch {
            // Every emission rebuilds all rows, not just this message's row.
            AttachmentRepository.observeAttachments(conversationId, msgId).collect {
                publishRows()
            }
        }

    suspend fun loadConversationHeader() {
        // A failed or missing lookup leaves the current header and draft unchanged.
        val conv = runCatching { ConversationRepository.get(conversationId) }.getOrNull() ?: return
        conversation = conv
        // Taken only on the first load, so later header reloads after reading do not move the
        // unseen marker.
        if (readWatermarkAtEntry == null) readWatermarkAtEntry = conv.readWatermark
        val title = if (conv.isGroup) conv.title?.takeIf { it.isNotBlank() }
            ?: conv.convId.take(8)
        else resolvePeerTitle(conv)
        _uiState.update {
            it.copy(
                topBar = ChatTopBarState(title = title, isGroup = conv.isGroup),
                draftText = if (draftTouched || it.draftText.isNotEmpty()) it.draftText else conv.draft.orEmpty(),
            )
        }
        if (conv.isGroup) {
            // If members fail to load, group rows show no sender names.
            val members = runCatching { GroupRepository.members(conversationId) }.getOrDefault(emptyList())
            groupMemberNames = members.associate { it.userId to it.displayName }
            publishRows()
        }
    }

    fun mergeLiveWindow(incoming: List<MessageDto>) {
        // Ties on sentAt are broken by msgId so order is stable, and the first element is the
        // oldest.
        val sorted = incoming.sortedWith(compareBy(MessageDto::sentAt, MessageDto::msgId))
        for (m in sorted) {
            messagesById[m.msgId] = m
            // A recalled message drops its cached voice transcript.
            if (m.recalled) voiceTranscripts.remove(m.msgId)
        }
        if (!hasLoadedInitial) {
            hasLoadedInitial = true
            oldestLoadedSentAt = sorted.firstOrNull()?.sentAt
            // A full page of 100 suggests older history may exist. This is decided only on the
            // first merge.
            _uiState.update { it.copy(canLoadMore = sorted.size >= 100) }
        }
        publishRows()
        syncAttachmentPipelines()
    }

    private fun publishRows() {
        if (activeSearch) return  // rows are left untouched while a search is active
        val sorted = messagesById.values.sortedWith(
            compareByDescending(MessageDto::sentAt).thenByDescending(MessageDto::msgId),
        )
        val watermark = readWatermarkAtEntry
        var placedUnseen = watermark == null
        val rows = ArrayList<ChatRow>(sorted.size)
        for (i in sorted.indices) {
            val m = sorted[i]
            // The list is sorted newest first, so index i + 1 holds the next older message, or
            // null for the oldest.
            val newer = sorted.getOrNull(i + 1)
            val conv = conversation
            val senderName = if (conv?.isGroup == true && !m.outgoing) {
                groupMemberNames[m.senderUserId]
            } else null
            val separatorLabel = if (needsTimeSeparator(newer?.sentAt, m.sentAt)) {
                formatMessageSeparator(
                    sentAt = m.sentAt,
                    yesterdayLabel = yesterdayLabel,
                )
            } else null
            // Rows run newest first, so the marker lands on the oldest message above the entry
            // watermark, and only once. Example: watermark 5, envIds 8, 7, 6, 4 give the marker to
            // 6. A missing envId counts as 0, never above the watermark.
            val unseen = !placedUnseen && watermark != null &&
                (m.envId ?: 0L) > watermark && (newer?.envId ?: 0L) <= watermark
            if (unseen) placedUnseen = true
            val quoteAuthor = m.quote?.senderUserId?.let { qId ->
                if (qId == ownUserId) _uiState.value.selfDisplayName
                else quoteNames[qId] ?: groupMemberNames[qId]
            }
            // A quoted message that is not loaded gives no preview. A blank body also gives none.
            val quotePreview = m.quote?.msgId?.let { qid ->
                messagesById[qid]?.let { quoted ->
                    if (quoted.recalled) {
                        AioaApplication.instance.getString(R.string.quote_original_recalled)
                    } else {
                        quoted.body?.takeIf { !it.isBlank() }
                    }
                }
            }
            val ui = rowCache.message(
                m = m,
                senderName = senderName,
                quoteAuthorName = quoteAuthor,
                quotePreview = quotePreview,
            )
            rows += ChatRow(
                message = ui,
                timeSeparatorLabel = separatorLabel,
                showUnseenMarker = unseen,
            )
        }
        _uiState.update {
            it.copy(
                rows = rowCache.reuse(rows),
                ownUserId = ownUserId,
                // Group-member names, overridden by the non-blank quote sender names.
                groupMemberNames = buildMap {
                    putAll(groupMemberNames)
                    for (e in quoteNames) if (!e.value.isNullOrBlank()) put(e.key, e.value)
                },
                hasLoadedInitial = hasLoadedInitial,
            )
        }
    }

}

private fun isMediaAttachment(ui: ChatMessageUi, attachment: ChatAttachmentUi): Boolean =
    ui.kind == "image" || attachment.looksLikeVideo ||
        PreviewCategory.of(attachment.name) == PreviewCategory.VIDEO

// Keeps at most 200 media items on each side of the one with the given blob id.
private fun trimMediaSequence(ui: ChatMessageUi, blobId: String, messages: List<ChatMessageUi>): List<ChatMessageUi> {
    // Duplicate msgIds keep their first occurrence before sorting.
    val ordered = messages.distinctBy { it.msgId }
        .sortedWith(compareBy<ChatMessageUi> { it.sentAt }.thenBy { it.msgId })
    val media = ordered.flatMap { m ->
        m.attachments.sortedBy { it.idx }
            .filter { isMediaAttachment(m, it) }
            .map { m to it.blobId }
    }
    val at = media.indexOfFirst { it.second == blobId }
    // An unknown blob id yields only the tapped message.
    if (at < 0) return listOf(ui)
    // subList's end is exclusive, hence + 201. Example: at 250 of 1000 keeps items 50 to 450, 401
    // in all.
    val keep = media.subList((at - 200).coerceAtLeast(0), minOf(at + 201, media.size))
        .map { it.second }
        .toSet()
    return ordered.mapNotNull { m ->
        val kept = m.attachments.filter { it.blobId in keep }
        if (kept.isEmpty()) null else m.copy(attachments = kept)
    }
}
