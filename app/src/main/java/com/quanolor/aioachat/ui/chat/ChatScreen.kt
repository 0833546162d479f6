package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/**
 * Loads the next older page and keeps the row that was at the edge of the screen in place,
 * unless the user scrolled while the page was loading.
 */
internal suspend fun loadOlderKeepingPosition(
    listState: LazyListState,
    viewModel: ChatViewModel,
    scrollInteractionGeneration: MutableState<Long>,
) {
    val generation = scrollInteractionGeneration.value
    val anchorKey = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key
    val anchorOffset = listState.firstVisibleItemScrollOffset
    if (!viewModel.loadOlderIfNeeded() || generation != scrollInteractionGeneration.value) return
    val index = viewModel.uiState.value.rows.indexOfFirst { it.message.msgId == anchorKey }
    if (index >= 0) listState.scrollToItem(index, anchorOffset)
}
