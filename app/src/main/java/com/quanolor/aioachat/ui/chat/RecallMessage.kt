package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.repository.ChatRepository
import kotlin.coroutines.cancellation.CancellationException

/**
 * Returns normally even when recall throws, so nothing reaches the caller; cancellation is still propagated.
 */
internal suspend fun recallMessage(message: ChatMessageUi, peer: String) {
    try {
        ChatRepository.recall(message.msgId, peer)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Failures are ignored
    }
}
