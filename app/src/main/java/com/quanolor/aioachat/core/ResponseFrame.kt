package com.quanolor.aioachat.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** A response frame with an optional [payload] and an optional [error]. */
@Serializable
data class ResponseFrame(
    @SerialName("t") val type: String = "",
    val ok: Boolean = false,
    @SerialName("p") val payload: JsonElement? = null,
    @SerialName("e") val error: ErrorFrame? = null
)
