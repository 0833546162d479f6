package com.quanolor.aioachat.ui.conversation

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.repository.ConversationRepository

// Flips the pinned flag of the conversation shown in [row].
internal class TogglePinnedAction(
    private val convId: ConversationId,
    private val row: ConversationRow,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // row.pinned is read when the action runs, and its opposite is stored.
        ConversationRepository.setPinned(convId.value, !row.pinned)
    }
}
