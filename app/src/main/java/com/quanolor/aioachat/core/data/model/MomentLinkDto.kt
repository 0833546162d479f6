/*
 * Serializable link record in which only url is required; title, summary and imageURL decode as
 * empty strings when absent.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MomentLinkDto(
    val url: String,
    val title: String = "",
    val summary: String = "",
    val imageURL: String = ""
)
