/*
 * Serializable wrapper around an optional path; a missing path decodes as null.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePathResult(val path: String? = null)
