/*
 * Serializable record grouping user, device and self conversation ids with a username and
 * fingerprint; all five fields are required, with no defaults.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.DeviceId
import com.quanolor.aioachat.core.data.UserId
import kotlinx.serialization.Serializable

@Serializable
data class IdentitySummary(
    val userId: UserId,
    val deviceId: DeviceId,
    val username: String,
    val fingerprint: String,
    val selfConvId: ConversationId,
)
