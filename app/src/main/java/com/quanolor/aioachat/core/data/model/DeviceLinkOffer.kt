/*
 * Serializable link offer with QR text plus session and device identifiers; expiresIn becomes 600
 * when absent.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceLinkOffer(
    val qr: String,
    val sessionId: String,
    val deviceId: String,
    val expiresIn: Int = 600,
)
