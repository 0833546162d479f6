/*
 * Holds one group member's id, display name, join and leave epochs, and admin flag.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.UserId
import kotlinx.serialization.Serializable

@Serializable
data class GroupMemberEntry(
    val userId: UserId,
    val displayName: String,
    val joinedEpoch: Long = 0L,
    val leftEpoch: Long? = null,
    val isAdmin: Boolean = false,
)
