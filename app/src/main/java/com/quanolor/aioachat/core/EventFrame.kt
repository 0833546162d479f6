package com.quanolor.aioachat.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Raw wire frame for an event, serialized with short field names.
 */
@Serializable
data class EventFrame(
    @SerialName("t") val type: String = "",
    @SerialName("n") val name: String = "",
    @SerialName("p") val payload: JsonObject? = null,
)
