/*
 * Serializable record for one media entry keyed by blobId; any omitted field decodes to its zero,
 * empty or null default.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MomentImageDto(
    val blobId: String,
    val idx: Int = 0,
    val localPath: String? = null,
    val state: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val mime: String = "",
    val durationMs: Int = 0
)
