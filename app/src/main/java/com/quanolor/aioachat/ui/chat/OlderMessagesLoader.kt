package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

/** Loads older messages while shouldLoadMore holds, no scroll is in progress and no older-load error is set. */
internal suspend fun collectOlderMessages(
    listState: LazyListState,
    viewModel: ChatViewModel,
    shouldLoadMore: State<Boolean>,
    scrollInteractionGeneration: MutableState<Long>,
) {
    // snapshotFlow emits only when this result changes, so another load needs it to drop to false
    // and rise again.
    snapshotFlow {
        shouldLoadMore.value &&
            !listState.isScrollInProgress &&
            viewModel.uiState.value.olderLoadError == null
    }.collect(
        OlderMessagesCollector(
            listState = listState,
            viewModel = viewModel,
            scrollInteractionGeneration = scrollInteractionGeneration,
        ),
    )
}
