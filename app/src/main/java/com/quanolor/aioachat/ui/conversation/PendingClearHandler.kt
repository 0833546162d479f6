package com.quanolor.aioachat.ui.conversation

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.ConversationId

// Remembers the conversation whose history is waiting to be cleared.
internal class PendingClearHandler(
    private val pendingClearConvId: MutableState<ConversationId?>,
) : (ConversationId) -> Unit {
    override fun invoke(id: ConversationId) {
        // This only records the id, and a later call replaces it. Nothing is cleared here.
        pendingClearConvId.value = id
    }
}
