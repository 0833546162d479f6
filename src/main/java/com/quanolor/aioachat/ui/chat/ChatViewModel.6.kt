package com.quanolor.aioachat.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.GroupMediaRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChatViewModel(
  val conversationId: String,
) : ViewModel() {
  private var conversation: ConversationDto? = null
  private val messagesById = LinkedHashMap<String, MessageDto>()
  private val _uiState = MutableStateFlow(ChatUiState())
  private var draftTouched = false
  private var draftSaveJob: Job? = null
  private var activeSearch = false
  private var searchJob: Job? = null
  private val searchGeneration = LatestRequestGate()
  private val locateGeneration = LatestRequestGate()
  private var groupMemberNames: Map<String, String> = emptyMap()

  fun onDraftChanged(value: String) {
    draftTouched = true
    _uiState.update { it.copy(text = value) }
    draftSaveJob?.cancel()
    // Debounced draft persistence; failures are ignored.
    draftSaveJob = viewModelScope.launch { delay(400); runCatching { ChatRepository.saveDraft(conversationId, value) } }
    val conv = conversation
    // Typing state is sent only outside group conversations.
    if (conv?.isGroup() == true) return
    sendTypingDebounced(value.isNotEmpty())
  }

  fun openSearchResult(messageId: String) {
    val generation = locateGeneration.next()
    searchJob?.cancel()
    // Advancing the search generation keeps an in-flight search from replacing the located rows
    // after it lands.
    searchGeneration.next()
    activeSearch = false
    viewModelScope.launch {
      runCatching { ChatRepository.messagesAround(conversationId, MessageId(messageId), 100) }
        .onSuccess { messages ->
          // Only the latest locate request may update the state.
          if (!locateGeneration.isCurrent(generation)) return@launch
          // Keyed by msgId, so messages already held are replaced in place, not duplicated.
          messages.forEach { messagesById[it.msgId] = it }
          publishRows()
          syncAttachmentPipelines()
          _uiState.update { it.copy(error = null, locatedMessageId = messageId) }
        }.onFailure { error -> _uiState.update { it.copy(error = error.message) } }
    }
  }

  fun recall(ui: ChatMessageUi) {
    // Does nothing until the conversation is loaded.
    val conversation = conversation ?: return
    if (conversation.isGroup()) {
      viewModelScope.launch {
        runCatching { GroupMediaRepository.recall(conversationId, MessageId(ui.msgId)) }
          .onFailure { error -> _uiState.update { it.copy(error = error.message) } }
      }
    } else {
      conversation.peerUserId?.let { peer -> viewModelScope.launch { recallToPeer(ui, peer) } }
    }
  }

  fun retryPendingMedia() {
    val pending = _uiState.value.pendingMedia ?: return
    val duration = pending.durationMs
    // A duration marks voice; several paths mean an image batch; otherwise one attachment.
    if (duration != null) sendVoice(pending.paths.first(), duration, pending.waveform)
    else if (pending.paths.size > 1) sendImages(pending.paths) else sendAttachment(pending.paths.first(), pending.mime)
  }

  fun retryText(ui: ChatMessageUi) {
    if (ui.kind == "text") {
      viewModelScope.launch { resendText(ui, this@ChatViewModel) }
      return
    }
    // Only an attachment with a local file can be resent; if none has one, nothing happens.
    val attachment = ui.attachments.firstOrNull { !it.localPath.isNullOrEmpty() } ?: return
    if (ui.kind == "voice") sendVoice(attachment.localPath!!, attachment.durationMs ?: 0, attachment.waveform) else sendAttachment(attachment.localPath!!, attachment.mime)
  }

  fun search(query: String) {
    val trimmed = query.trim()
    val generation = searchGeneration.next()
    searchJob?.cancel()
    activeSearch = trimmed.isNotEmpty()
    // An empty query leaves search mode and restores the normal rows at once, with no delay.
    if (trimmed.isEmpty()) { publishRows(); return }
    searchJob = viewModelScope.launch {
      try {
        delay(250)
        val results = ChatRepository.history(conversationId, query = trimmed, limit = 100)
        // Results of an outdated query are dropped.
        if (!searchGeneration.isCurrent(generation)) return@launch
        // Newest first; seq breaks ties between messages with the same createdAt.
        _uiState.update { current -> current.copy(rows = results.sortedWith(compareByDescending<MessageDto> { it.createdAt }.thenByDescending { it.seq }).map { ChatRow(it.toUi(groupMemberNames[it.senderUserId]), null, false) }, searchActive = true) }
      } catch (cause: CancellationException) {
        throw cause
      } catch (error: Exception) {
        // Errors from an outdated query are dropped too, not only its results.
        if (searchGeneration.isCurrent(generation)) _uiState.update { it.copy(error = error.message) }
      }
    }
  }

}
