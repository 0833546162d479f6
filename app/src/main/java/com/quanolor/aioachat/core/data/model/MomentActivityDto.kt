package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/** 朋友圈互动提醒（点赞或评论）。 */
@Serializable
data class MomentActivityDto(
    val id: String,
    val actorUserId: String,
    val kind: String,
    val postId: String,
    val text: String = "",
)
