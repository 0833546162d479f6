/*
 * Serializable wrapper around a list of moment posts; a missing list decodes as empty.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MomentTimelineResult(
    val posts: List<MomentPostDto> = emptyList(),
)
