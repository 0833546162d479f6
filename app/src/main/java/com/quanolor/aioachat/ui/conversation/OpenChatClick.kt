/*
 * Turns a tap on a contact into a coroutine that gets the conversation for the contact's user id
 * from ConversationRepository.ensurePeer and passes its id to onOpenChat, all run through perform
 * with the shared error state.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Open chat click for a contact.
 */
internal class OpenChatClick(
    private val scope: CoroutineScope,
    private val contact: ContactDto,
    private val onOpenChat: (ConversationId) -> Unit,
    private val operationFailedRetryLabel: String,
    private val operationError: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            perform(operationFailedRetryLabel, operationError) {
                val conv = ConversationRepository.ensurePeer(contact.userId.value)
                // onOpenChat is called only after ensurePeer returns.
                onOpenChat(conv.convId)
            }
        }
    }
}
