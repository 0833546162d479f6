package com.quanolor.aioachat.core.data

import kotlinx.serialization.Serializable

/**
 * Typed wrapper over a hex string for message ids. Two MessageIds are equal exactly when their hex
 * strings are equal.
 */
@JvmInline
@Serializable
value class MessageId(val hex: String) {
    /** The same hex, under the name the callers read. */
    val value: String get() = hex
}
