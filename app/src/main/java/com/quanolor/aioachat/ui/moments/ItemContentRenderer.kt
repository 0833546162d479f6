/*
 * Renders one moments card for each lazy-list index. It takes the post at that index, reads the
 * current UI state, and passes MomentCard three callback objects built from the caller's
 * dependencies. Two of these callbacks share state with the caller: the region callback writes
 * card bounds into the regions map, and the target-bottom callback writes into
 * targetBottomDelegate.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.design.DSColors
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.geometry.Rect

/**
 * `LazyColumn` 内每条朋友圈动态的内容渲染器：按下标取出 [MomentPostDto] 并渲染 [MomentCard]，
 * 同时注入选中评论目标、更新区域与更新评论目标底部的回调。
 */
internal class ItemContentRenderer internal constructor(
    private val items: List<*>,
    private val model: MomentsViewModel,
    private val colors: DSColors,
    private val displayedPosts: List<MomentPostDto>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val regions: MutableMap<String, Rect>,
    @Suppress("PropertyName") private val stateDelegate: State<MomentsUiState>,
    private val targetBottomDelegate: MutableState<Float>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the entry at this index is not a MomentPostDto.
        val dto = items[index] as MomentPostDto
        // Read inside composition, so this item recomposes when the UI state changes.
        val state by stateDelegate
        // The region callback is keyed only on regions. The target-bottom callback has no key, so
        // it keeps the first targetBottomDelegate it received even if a different one is passed
        // later.
        MomentCard(
            dto = dto,
            state = state,
            model = model,
            colors = colors,
            onSelectCommentTarget = remember(model, displayedPosts, scope, listState) {
                // This object is rebuilt only when model, displayedPosts, scope or listState
                // changes, so across recompositions the card gets the same callback instance.
                CommentTargetSelected(model, displayedPosts, scope, listState)
            },
            onUpdateRegion = remember(regions) { RegionMapUpdater(regions) },
            onUpdateTargetBottom = remember { TargetBottomUpdater(targetBottomDelegate) },
        )
    }
}
