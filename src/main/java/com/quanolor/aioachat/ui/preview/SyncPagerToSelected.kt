package com.quanolor.aioachat.ui.preview

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

private suspend fun syncPagerToSelected(ids: List<String>, pagerState: PagerState, selectedId: MutableState<String?>) {
    val index = ids.indexOf(selectedId.value)
    // indexOf gives -1 for a null or missing selection; scroll only when the page actually
    // differs.
    if (index >= 0 && index != pagerState.currentPage) {
        pagerState.scrollToPage(index)
    } else if (index < 0) {
        // The selected item is gone; fall back to whatever page is showing.
        selectedId.value = ids.getOrNull(pagerState.currentPage)
    }
}
