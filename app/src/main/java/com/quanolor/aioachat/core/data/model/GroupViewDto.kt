/*
 * Serializable view of one conversation's group: members, admins, display names, an optional name
 * and epoch, and a health flag with optional break time and reason.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import kotlinx.serialization.Serializable

/**
 * Every field except convId has a default, so decoding accepts payloads that omit them; an absent
 * healthy reads as true.
 */
@Serializable
data class GroupViewDto(
    val convId: ConversationId,
    val members: List<UserId> = emptyList(),
    val displayNames: Map<String, String> = emptyMap(),
    val admins: List<UserId> = emptyList(),
    val healthy: Boolean = true,
    val brokenAt: Long? = null,
    val brokenReason: String? = null,
    val name: String? = null,
    val epoch: Long? = null,
)
