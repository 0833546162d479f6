/*
 * Holds one device record that kotlinx.serialization can encode and decode.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/**
 * Only deviceId and platform are required when decoding; missing fields fall back to zero, false
 * or null.
 */
@Serializable
data class OwnDeviceDto(
    val deviceId: String,
    val platform: String,
    val createdAt: Long = 0,
    val lastSeenAt: Long = 0,
    val online: Boolean = false,
    val current: Boolean = false,
    val name: String? = null,
)
