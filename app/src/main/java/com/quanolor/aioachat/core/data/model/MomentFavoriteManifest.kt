/*
 * Serializable record of a favorited moment's author, creation time, text, optional link and media
 * list.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so input missing any field still decodes.
 */
@Serializable
data class MomentFavoriteManifest(
    val version: Int = 1,
    val authorName: String = "",
    val createdAt: Long = 0,
    val text: String = "",
    val link: MomentFavoriteLink? = null,
    val media: List<MomentFavoriteMedia> = emptyList(),
)
