/*
 * Serializable imported-message count, default zero, with optional identity, default null.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AdoptedDeviceLink(
    val importedMessages: Int = 0,
    val identity: AdoptedIdentity? = null,
)
