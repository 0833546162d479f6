package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/**
 * Result of authorizing a new device.
 *
 * Fields:
 *  - [deviceId]         the authorized device's id
 *  - [historyIncluded]  whether message history was included
 *  - [message]          human-readable summary
 *  - [messages]         count of messages
 */
@Serializable
data class AuthorizedDeviceLink(
    val deviceId: String,
    val historyIncluded: Boolean = false,
    val message: String = "",
    val messages: Int = 0,
)
