package com.quanolor.aioachat.core.data.repository

import kotlinx.serialization.Serializable

/** call.iceServers 的结果：TURN/STUN 地址与凭据。 */
@Serializable
data class IceServers(val urls: List<String> = emptyList(), val username: String? = null, val credential: String? = null)
