/*
 * Serializable update details; every field has a default, so an empty object decodes to false
 * flags and null values.
 */
package com.quanolor.aioachat.update

import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfo(
    val available: Boolean = false,
    val mandatory: Boolean = false,
    val version: String? = null,
    val build: Int? = null,
    val size: Long? = null,
    val notes: String? = null,
    val publishedAt: String? = null,
)
