/*
 * Sets the comment target for a post id, then scrolls the list to that post's row. The row sits
 * one past the post's index in displayedPosts.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.lazy.LazyListState
import com.quanolor.aioachat.core.data.model.MomentPostDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 「选中某条动态准备评论」回调：设置评论目标，并将列表滚动到该动态所在的位置
 * (列表项下标为动态下标 + 1)。
 */
internal class CommentTargetSelected internal constructor(
    private val model: MomentsViewModel,
    private val displayedPosts: List<MomentPostDto>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) : (String) -> Unit {
    override operator fun invoke(postId: String) {
        model.setCommentTarget(postId)
        // A missing id gives -1. The target is still set, but no scroll starts.
        val idx = displayedPosts.indexOfFirst { it.postId == postId }
        if (idx >= 0) {
            // The animation runs in a new coroutine in scope, so invoke returns before it ends.
            // Post index 2 scrolls to list item 3.
            scope.launch { listState.animateScrollToItem(idx + 1) }
        }
    }
}
