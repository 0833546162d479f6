package com.quanolor.aioachat.core.data

import kotlinx.serialization.Serializable

/**
 * Typed wrapper over a hex string that keeps conversation ids apart from other id types with the
 * same shape. Equality, hash and text form depend only on hex.
 */
@JvmInline
@Serializable
value class ConversationId(val hex: String) {
    /** The same hex, under the name the callers read. */
    val value: String get() = hex
}
