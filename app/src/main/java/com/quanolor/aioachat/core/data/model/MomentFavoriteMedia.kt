/*
 * Serializable entry for one media item of a favorited moment, located by relative path.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding requires kind and relativePath; the other fields may be absent and default to null.
 */
@Serializable
data class MomentFavoriteMedia(
    val kind: String,
    val relativePath: String,
    val posterRelativePath: String? = null,
    val name: String? = null,
    val width: Int? = null,
    val height: Int? = null,
)
