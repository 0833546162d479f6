/*
 * Turns a stream of booleans into loads of older messages: each true emission calls
 * loadOlderKeepingPosition with the list state, view model and scroll generation counter held
 * here.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class OlderMessagesCollector(
    internal val listState: LazyListState,
    internal val viewModel: ChatViewModel,
    internal val scrollInteractionGeneration: MutableState<Long>,
) : FlowCollector<Boolean> {
    /**
     * Only true triggers a position-keeping load; false emissions do nothing.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            // The generation counter is passed along as the same state object; this collector
            // never writes to it itself.
            loadOlderKeepingPosition(listState, viewModel, scrollInteractionGeneration)
        }
    }
}
