/*
 * Holds one contact as a serializable record, which the contact list result carries as its
 * entries.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.UserId
import kotlinx.serialization.Serializable

/**
 * Only userId and username lack defaults, so decoded input must contain them; any other absent
 * field takes its shown default.
 */
@Serializable
data class ContactDto(
    val userId: UserId,
    val username: String,
    val note: String? = null,
    val starred: Boolean = false,
    val tags: List<String> = emptyList(),
    val verified: Boolean = false,
    val identityChanged: Boolean = false,
    val pinnedAt: Long = 0
)
