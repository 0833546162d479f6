/*
 * Serializable single-field holder for a device link code string.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceLinkCode(val code: String)
