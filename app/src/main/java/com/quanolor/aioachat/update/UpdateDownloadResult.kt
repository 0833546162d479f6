/*
 * Wraps one required path string in a serializable object.
 */
package com.quanolor.aioachat.update

import kotlinx.serialization.Serializable

@Serializable
data class UpdateDownloadResult(
    val path: String,
)
