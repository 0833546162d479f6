/*
 * Jumps the list straight to item 0, without animation.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.lazy.LazyListState

/**
 * 将列表滚动到头部(第 0 项)。
 */
internal suspend fun scrollListToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
