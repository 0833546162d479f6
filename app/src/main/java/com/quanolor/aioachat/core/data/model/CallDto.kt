package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/**
 * Call-history payload: the call's outcome and its duration in seconds.
 */
@Serializable
data class CallDto(
    val outcome: String,
    val durationSec: Int,
)
