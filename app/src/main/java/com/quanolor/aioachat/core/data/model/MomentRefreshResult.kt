/*
 * Serializable holder of three integer counts; any field missing from the input decodes as zero.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MomentRefreshResult(
    val added: Int = 0,
    val rejected: Int = 0,
    val missingKeys: Int = 0,
)
