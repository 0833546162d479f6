package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentPostDto

import unnamed.cv0
import unnamed.ke0

class MomentCardDisposeRegion(
    private val onRegion: cv0,
    private val post: MomentPostDto,
) : ke0 {
    /**
     * Clears this post's region by passing null. The key must match the "button:" lookup in
     * momentsDismissLoop.
     */
    override fun dispose() {
        onRegion.invoke("button:${post.postId}", null)
    }
}
