package com.quanolor.aioachat.core.data

import kotlinx.serialization.Serializable

/**
 * Typed wrapper over a hex string for user ids. Equality, hash and text form use hex only.
 */
@JvmInline
@Serializable
value class UserId(val hex: String) {
    /** The same hex, under the name the callers read. */
    val value: String get() = hex
}
