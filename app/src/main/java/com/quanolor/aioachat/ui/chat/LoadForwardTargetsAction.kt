/*
 * Loads the conversation list into the forward-target state; any exception from
 * ConversationRepository.list() is caught and an empty list is stored instead, so the state always
 * ends up non-null.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.repository.ConversationRepository

class LoadForwardTargetsAction(private val forwardTargets: MutableState<List<ConversationDto>?>) {
    suspend operator fun invoke() {
        val rows = try {
            ConversationRepository.list()
        } catch (e: Throwable) {
            emptyList<ConversationDto>()
        }
        setForwardTargets(forwardTargets, rows)
    }
}
