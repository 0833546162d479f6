/*
 * Selects the current page's item id; an empty list or an out-of-range page yields null.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

private fun selectFirstVisible(
    items: List<MediaViewerItem>,
    pagerState: PagerState,
    selectedId: MutableState<String?>,
) {
    selectedId.value = items.getOrNull(pagerState.currentPage)?.id
}
