/*
 * Animates the list to the item after index, so index 3 scrolls to item 4.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.lazy.LazyListState

/**
 * 动画滚动到下一项(index + 1)。
 */
internal suspend fun animateListToNext(listState: LazyListState, index: Int) {
    listState.animateScrollToItem(index + 1)
}
