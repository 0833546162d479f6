/*
 * Four required serializable strings; decoding fails if any field is missing.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AdoptedIdentity(
    val userId: String,
    val deviceId: String,
    val username: String,
    val fingerprint: String,
)
