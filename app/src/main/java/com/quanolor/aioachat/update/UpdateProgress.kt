/*
 * Serializable progress snapshot: a state label plus received and total counts, defaulting to
 * empty and zero.
 */
package com.quanolor.aioachat.update

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProgress(
    val state: String = "",
    val received: Long = 0L,
    val total: Long = 0L,
)
