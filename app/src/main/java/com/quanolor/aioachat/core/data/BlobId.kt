package com.quanolor.aioachat.core.data

import kotlinx.serialization.Serializable

/**
 * Typed wrapper over a hex string, so a blob id can't be passed where another id type is expected.
 * Equality, hash and text form come from hex alone.
 */
@JvmInline
@Serializable
value class BlobId(val hex: String) {
    /** The same hex, under the name the callers read. */
    val value: String get() = hex
}
