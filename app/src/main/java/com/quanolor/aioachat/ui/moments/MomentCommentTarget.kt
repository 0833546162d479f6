/*
 * Value-compared key that pairs a post id with a reply target; the drafts and sending collections
 * use it as their key.
 */
package com.quanolor.aioachat.ui.moments

data class MomentCommentTarget(
    val postId: String,
    val replyTo: String = "",
)
