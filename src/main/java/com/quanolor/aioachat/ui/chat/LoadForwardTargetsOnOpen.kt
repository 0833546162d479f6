/*
 * Loads the conversations offered as forward targets into the state, using an empty list if the
 * repository call throws.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.repository.ConversationRepository

private suspend fun loadForwardTargetsOnOpen(forwardTargets: MutableState<List<ConversationDto>>) {
    forwardTargets.value = runCatching { ConversationRepository.list() }.getOrDefault(emptyList())
}
