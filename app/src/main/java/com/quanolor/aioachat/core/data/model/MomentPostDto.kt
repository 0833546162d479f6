/*
 * Serializable model of one moment post: text, images, an optional video with its poster, a link,
 * comments and like entries.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/**
 * Only postId, authorUserId and createdAt have no defaults, so decoding fails when any of them is
 * missing.
 */
@Serializable
data class MomentPostDto(
    val postId: String,
    val authorUserId: String,
    val epochId: Long = 0,
    val createdAt: Long,
    val text: String = "",
    val sigVerified: Boolean = false,
    val images: List<MomentImageDto> = emptyList(),
    val video: MomentImageDto? = null,
    val videoPoster: MomentImageDto? = null,
    val link: MomentLinkDto? = null,
    val comments: List<MomentCommentDto> = emptyList(),
    val likes: List<String> = emptyList(),
)
