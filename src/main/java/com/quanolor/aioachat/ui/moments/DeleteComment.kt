package com.quanolor.aioachat.ui.moments

import androidx.lifecycle.viewModelScope
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.core.data.repository.MomentRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

fun MomentsViewModel.deleteComment(postId: String, commentId: String) {
    viewModelScope.launch {
        try {
            MomentRepository.deleteComment(postId, commentId)
            // The comment is removed from both lists after the server delete, before
            // refreshCurrent. A fresh contentVersion marks the change.
            _state.value = _state.value.copy(
                posts = withoutComment(postId, commentId, _state.value.posts),
                contentVersion = System.nanoTime(),
                albumPosts = withoutComment(postId, commentId, _state.value.albumPosts)
            )
            refreshCurrent()
        } catch (failure: Exception) {
            // Cancellation is rethrown so it is never reported as an error.
            if (failure is CancellationException) throw failure
            reportError(message(failure))
        }
    }
}

/**
 * Only the post with a matching id is copied. An unknown postId or commentId leaves the list
 * unchanged.
 */
private fun withoutComment(postId: String, commentId: String, posts: List<MomentPostDto>) =
    posts.map { post ->
        if (post.postId != postId) return@map post
        post.copy(comments = post.comments.filterNot { it.commentId == commentId })
    }
