package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.repository.ChatRepository

/**
 * Returns normally even when recall throws, so nothing reaches the caller.
 */
internal suspend fun recallMessage(message: ChatMessageUi, peer: String) {
    try {
        ChatRepository.recall(message.msgId, peer)
    } catch (e: Throwable) {
        // Failures are ignored
    }
}
