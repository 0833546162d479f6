/*
 * Unstars each contact in the state's current list with one setStarred call apiece, run through
 * perform with the retry label and shared error state.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.repository.ContactRepository

/**
 * Unstar all starred contacts.
 */
internal suspend fun performUnstarAll(
    contacts: MutableState<List<ContactDto>?>,
    operationFailedRetryLabel: String,
    operationError: MutableState<String?>,
) {
    perform(operationFailedRetryLabel, operationError) {
        // A null list makes no calls.
        val current = contacts.value ?: emptyList()
        current.forEach { ContactRepository.setStarred(it.userId, false) }
    }
}
