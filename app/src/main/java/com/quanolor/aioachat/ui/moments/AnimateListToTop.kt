package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.lazy.LazyListState

/** 将列表动画滚动到头部(第 0 项)。 */
internal suspend fun animateListToTop(listState: LazyListState) { listState.animateScrollToItem(0) }
