/*
 * Wire error frame; message maps to "msg", and missing fields take defaults.
 */
package com.quanolor.aioachat.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ErrorFrame(
    val code: String = "",
    @SerialName("msg") val message: String = "",
    val retryable: Boolean = false,
)
