/*
 * Serializable link record whose fields all have defaults, so input without any fields still
 * decodes.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MomentFavoriteLink(
    val url: String = "",
    val title: String? = null,
    val summary: String? = null,
)
