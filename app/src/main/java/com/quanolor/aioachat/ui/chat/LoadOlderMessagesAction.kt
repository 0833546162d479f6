/*
 * Holds the list state, view model and shared scroll counter so a coroutine can invoke this object
 * to run loadOlderKeepingPosition.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/**
 * The counter is a shared MutableState, so other holders see any change made to it.
 */
class LoadOlderMessagesAction(
    private val listState: LazyListState, private val viewModel: ChatViewModel,
    private val scrollInteractionGeneration: MutableState<Long>
) {
    /**
     * Suspends; delegates to loadOlderKeepingPosition with the shared scroll generation counter.
     */
    suspend operator fun invoke() {
        loadOlderKeepingPosition(listState, viewModel, scrollInteractionGeneration)
    }
}
