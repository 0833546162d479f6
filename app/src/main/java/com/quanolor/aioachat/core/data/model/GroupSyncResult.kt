/*
 * Serializable result holding one healthy flag for a group sync.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupSyncResult(
    val healthy: Boolean,
)
