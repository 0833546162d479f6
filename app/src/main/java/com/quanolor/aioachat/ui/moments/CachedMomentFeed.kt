/*
 * Hands every cached snapshot of moment posts to onPosts, and starts refresh once, after the first
 * snapshot arrives.
 */
package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentPostDto
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun collectCachedMoments(
    cached: Flow<List<MomentPostDto>>,
    onPosts: (List<MomentPostDto>) -> Unit,
    refresh: suspend () -> Unit,
) {
    coroutineScope {
        var firstSnapshot = true

        cached.collect { posts ->
            onPosts(posts)

            if (firstSnapshot) {
                firstSnapshot = false
                // Launched as a child so collection keeps going during refresh; coroutineScope
                // returns only when both have finished.
                launch {
                    refresh()
                }
            }
        }
    }
}
