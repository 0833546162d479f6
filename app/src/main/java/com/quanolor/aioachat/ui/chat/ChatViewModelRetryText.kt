package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.repository.ChatRepository
import kotlinx.coroutines.flow.update

/**
 * Failures are not rethrown; the exception message goes to sendError and may be null.
 */
internal suspend fun ChatViewModel.runRetryText(message: ChatMessageUi) {
    runCatching {
        ChatRepository.transmit(message.msgId)
    }.onFailure { e ->
        _uiState.update { it.copy(sendError = e.message) }
    }
}
