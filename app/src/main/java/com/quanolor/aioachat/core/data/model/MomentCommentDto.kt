/*
 * Serializable comment record; only commentId, commenterUserId and createdAt are required, while
 * the other fields take their defaults when absent.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MomentCommentDto(
    val commentId: String,
    val commenterUserId: String,
    val replyTo: String? = null,
    val createdAt: Long,
    val text: String = "",
    val attested: Boolean = false,
)
