package com.quanolor.aioachat.ui.conversation

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.repository.ChatRepository

// Clears the message history of the conversation picked for clearing.
internal class ClearHistoryAction(
    private val clearTargetConvId: ConversationId,
) : suspend () -> Unit {
    /**
     * Uses the id fixed at construction, so later changes to the pending selection do not redirect
     * this clear.
     */
    override suspend fun invoke() {
        ChatRepository.clearHistory(clearTargetConvId.value)
    }
}
