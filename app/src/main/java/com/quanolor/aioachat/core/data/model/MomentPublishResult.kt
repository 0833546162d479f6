/*
 * Serializable result of publishing a moment, carrying only a required postId string.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MomentPublishResult(
    val postId: String,
)
