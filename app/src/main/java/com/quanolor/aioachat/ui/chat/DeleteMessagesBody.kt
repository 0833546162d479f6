package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.repository.ChatRepository
import kotlinx.coroutines.flow.update

/**
 * [ChatViewModel.deleteMessages] 具体实现体：按 msgId 集合批量删除并填充错误态。
 */
internal suspend fun ChatViewModel.deleteMessagesBody(messages: List<ChatMessageUi>) {
    try {
        // All ids go in one batch; an empty list becomes an empty batch.
        ChatRepository.deleteMessages(messages.map { MessageId(it.msgId) })
        // The live window only adds and replaces, so the deleted rows leave here.
        messages.forEach { messagesById.remove(it.msgId) }
        publishRows()
    } catch (e: Throwable) {
        // Errors are stored as the UI error instead of rethrown.
        _uiState.update { it.copy(sendError = e.message) }
    }
}
