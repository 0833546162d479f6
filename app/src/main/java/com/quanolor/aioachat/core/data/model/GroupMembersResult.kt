/*
 * Wraps a list of group members; a missing list decodes as empty.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupMembersResult(
    val members: List<GroupMemberEntry> = emptyList(),
)
