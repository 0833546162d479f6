package com.quanolor.aioachat.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.QuoteDto
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.GroupMediaRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID
import unnamed.FileUriResolver

/**
 * 把用户的动作分发给仓库（[sendText] / [sendVoice] …），并把结果写回 UI 状态。
 */
class ChatViewModel : ViewModel() {
    val conversationId: String = ""
    val _uiState: MutableStateFlow<ChatUiState> = TODO()

    private var draftMentions: List<UserId> = emptyList()
    private var draftSaveJob: Job? = null

    var conversation: ConversationDto? = null
    var isSelfConversation: Boolean = false

    private var selfConversationTitleLabel: String = ""
    private var tooManyImagesErrorLabel: String = ""
    private var forwardNoContentErrorLabel: String = ""
    private var forwardNoRecipientErrorLabel: String = ""
    private var attachmentDownloadIncompleteTemplate: String = ""

    fun sendText(text: String) {
        // Text made only of whitespace sends nothing.
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return
        if (conversation == null) return
        // Read the quote before launching so the one on screen when Send was pressed is the one
        // sent, even if the user changes it meanwhile.
        val quote = _uiState.value.quoteInProgress
        viewModelScope.launch {
            // Every failure, in staging or transmitting, only sets sendError; nothing is thrown
            // out of the coroutine.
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
                            null,
                        )
                    }
                // Staging must succeed before the composer is cleared. Transmitting happens only
                // after that, so a transmit failure sets sendError while the text is already gone
                // from the composer.
                ChatRepository.stageText(conversationId, trimmed, quoteDto, draftMentions)
            }
                .fold(
                    onSuccess = { stagedId ->
                        draftSaveJob?.cancel()
                        draftSaveJob = null
                        _uiState.update {
                            // Any pending draft save was cancelled just above, so it cannot run
                            // after the composer is emptied.
                            it.copy(
                                draftText = "",
                                quoteInProgress = null,
                                sendError = null,
                                clearComposerAfterSend = true,
                            )
                        }
                        draftMentions = emptyList()
                        // 清空服务端草稿失败不影响发送。
                        runCatching { ChatRepository.saveDraft(conversationId, "") }
                        sendTypingDebounced(false)
                        runCatching { ChatRepository.transmit(stagedId) }.onFailure(::fail)
                    },
                    onFailure = ::fail,
                )
        }
    }

    fun sendVoice(filePath: String, durationMs: Int, waveform: String?) {
        val convo = conversation ?: return
        if (convo.isGroup) {
            viewModelScope.launch {
                // Each attempt gets a new random id, so a retry counts as a separate send.
                val r = runCatching { GroupMediaRepository.sendVoice(UUID.randomUUID().toString(), conversationId, filePath, durationMs, waveform) }
                _uiState.update {
                    // On failure the recording is kept as pending media so it can be sent again.
                    // On success sendError is reset to null.
                    it.copy(
                        clearComposerAfterSend = r.isSuccess,
                        sendError = r.exceptionOrNull()?.message,
                        pendingMedia = if (r.isSuccess) {
                            null
                        } else {
                            PendingChatMediaUi(FileUriResolver.fromPath(filePath), "audio/*", durationMs, waveform)
                        },
                    )
                }
            }
            return
        }
        // A direct conversation without a peer id drops the voice note without any error.
        val peer = convo.peerUserId ?: return
        viewModelScope.launch {
            val r = runCatching { AttachmentRepository.sendVoice(UUID.randomUUID().toString(), peer, filePath, durationMs, waveform) }
            _uiState.update {
                it.copy(
                    clearComposerAfterSend = r.isSuccess,
                    sendError = r.exceptionOrNull()?.message,
                    pendingMedia = if (r.isSuccess) {
                        null
                    } else {
                        PendingChatMediaUi(FileUriResolver.fromPath(filePath), "audio/*", durationMs, waveform)
                    },
                )
            }
        }
    }

    fun setDraftMentions(draftMentions: List<UserId>) {
        this.draftMentions = draftMentions
    }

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
        // Only the title is applied now. The other labels are just stored here.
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

    fun setMuted(value: Boolean) {
        viewModelScope.launch {
            // A mute failure is reported through sendError, the same field that send failures use.
            runCatching { ConversationRepository.setMuted(conversationId, value) }
                .onFailure { e -> _uiState.update { it.copy(sendError = e.message) } }
        }
    }
}
