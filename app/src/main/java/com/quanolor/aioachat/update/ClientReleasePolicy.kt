/*
 * Serializable release policy; no field has a default, so decoding needs all five keys.
 */
package com.quanolor.aioachat.update

import kotlinx.serialization.Serializable

@Serializable
data class ClientReleasePolicy(
    val enabled: Boolean,
    val blocked: Boolean,
    val requiredBuild: String,
    val version: String,
    val updateURL: String,
)
