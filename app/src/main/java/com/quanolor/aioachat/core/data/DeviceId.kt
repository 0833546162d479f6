package com.quanolor.aioachat.core.data

import kotlinx.serialization.Serializable

/**
 * Typed wrapper over a hex string for device ids. Equality, hash and text form all derive from hex
 * alone.
 */
@JvmInline
@Serializable
value class DeviceId(val hex: String) {
    /** The same hex, under the name the callers read. */
    val value: String get() = hex
}
