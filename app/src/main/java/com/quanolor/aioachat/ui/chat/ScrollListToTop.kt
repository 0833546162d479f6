/*
 * Jumps the list to its first item at once, with no animation.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollListToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
