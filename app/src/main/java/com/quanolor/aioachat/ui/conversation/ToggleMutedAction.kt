package com.quanolor.aioachat.ui.conversation

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.repository.ConversationRepository

// Flips the muted flag of the conversation shown in [row].
internal class ToggleMutedAction(
    private val convId: ConversationId,
    private val row: ConversationRow,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // row.muted is read when the action runs, and its opposite is stored.
        ConversationRepository.setMuted(convId.value, !row.muted)
    }
}
