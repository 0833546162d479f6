/*
 * Serializable optional local path; when omitted from input it decodes as null.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LocalPathResult(val localPath: String? = null)
