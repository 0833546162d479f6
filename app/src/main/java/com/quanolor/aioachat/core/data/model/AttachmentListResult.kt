/*
 * Serializable wrapper for attachments; a missing list decodes as empty.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentListResult(
    val attachments: List<AttachmentDto> = emptyList(),
)
