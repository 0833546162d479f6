/*
 * Jumps the list straight to its first item, with no animation.
 */
package com.quanolor.aioachat.ui.contacts

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollListToTop(listState: LazyListState) {
    listState.scrollToItem(0)
}
