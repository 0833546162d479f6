/*
 * Serializable result pairing a UserId and username with an integer count of devices.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.UserId
import kotlinx.serialization.Serializable

@Serializable
data class PeerRefreshResult(val userId: UserId, val username: String, val devices: Int)
