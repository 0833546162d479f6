/*
 * Serializable pair of an optional actor user id and an unread count that defaults to zero.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MomentReminderDto(
    val actorUserId: String? = null,
    val activityUnread: Int = 0,
)
