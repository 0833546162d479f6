/*
 * Fills the forward-target state with the repository's conversation list.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.repository.ConversationRepository

private suspend fun loadForwardTargets(forwardTargets: MutableState<List<ConversationDto>>) {
    // If loading throws, the state becomes an empty list and earlier targets are cleared.
    forwardTargets.value =
        runCatching { ConversationRepository.list() }.getOrDefault(emptyList())
}
