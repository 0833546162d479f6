/*
 * Serializable list of own devices; an absent devices field decodes as empty.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceListResult(val devices: List<OwnDeviceDto> = emptyList())
