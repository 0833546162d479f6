/*
 * Sets the forward targets to the repository's conversations, or to an empty list when listing
 * throws.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.repository.ConversationRepository

private suspend fun loadForwardTargetsAgain(forwardTargets: MutableState<List<ConversationDto>>) {
    // A failed load replaces any targets already shown.
    forwardTargets.value =
        runCatching { ConversationRepository.list() }.getOrDefault(emptyList())
}
