/*
 * Handles a flag that says whether a scroll is in progress: each true bumps the interaction
 * generation, and each false, once the viewport is initialized, recomputes followLatest.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollInteractionCollector(
    internal val listState: LazyListState,
    internal val scrollInteractionGeneration: MutableState<Long>,
    internal val viewportInitialized: MutableState<Boolean>,
    internal val followLatest: MutableState<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            scrollInteractionGeneration.value += 1
        } else if (viewportInitialized.value) {
            // Index 0 at offset 0 sets it true; index 0 at offset 12 sets it false.
            followLatest.value =
                listState.firstVisibleItemIndex == 0 &&
                    listState.firstVisibleItemScrollOffset == 0
        }
    }
}
