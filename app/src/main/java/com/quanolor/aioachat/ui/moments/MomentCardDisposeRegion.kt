/*
 * When disposed, reports null for the post's "button:<postId>" key to onRegion, the same key
 * format the dismiss loop reads from its regions map.
 */
package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentPostDto

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.geometry.Rect

class MomentCardDisposeRegion(
    private val onRegion: (String, Rect?) -> Unit,
    private val post: MomentPostDto,
) : DisposableEffectResult {
    override fun dispose() {
        onRegion.invoke("button:${post.postId}", null)
    }
}
