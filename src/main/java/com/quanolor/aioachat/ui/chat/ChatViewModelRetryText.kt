package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.repository.ChatRepository
import kotlinx.coroutines.flow.update

/**
 * Failures are not rethrown; the exception message goes to errorMessage and may be null.
 */
private suspend fun ChatViewModel.runRetryText(message: ChatMessageUi) {
    runCatching {
        ChatRepository.transmit(MessageId(message.msgId))
    }.onFailure { e ->
        _uiState.update { it.copy(errorMessage = e.message) }
    }
}
