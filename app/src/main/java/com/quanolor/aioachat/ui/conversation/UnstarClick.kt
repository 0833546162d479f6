/*
 * Turns a tap into a coroutine that clears one contact's starred flag through ContactRepository,
 * run via perform with the retry label and shared error state.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ContactRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Unstar click for a contact.
 */
internal class UnstarClick(
    private val scope: CoroutineScope,
    private val contact: ContactDto,
    private val operationFailedRetryLabel: String,
    private val operationError: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // invoke returns without waiting for the repository call, which runs later in scope.
        scope.launch {
            perform(operationFailedRetryLabel, operationError) {
                ContactRepository.setStarred(contact.userId, false)
            }
        }
    }
}
