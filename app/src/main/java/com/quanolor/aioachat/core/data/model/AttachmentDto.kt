/*
 * Serializable record of one attachment: blob reference, position, file metadata, local paths and
 * optional media details, with defaults letting absent fields decode.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.BlobId
import kotlinx.serialization.Serializable

@Serializable
data class AttachmentDto(
    val blobId: BlobId,
    val idx: Int,
    val name: String? = null,
    val mime: String? = null,
    val size: Long = 0,
    val localPath: String? = null,
    val thumbPath: String? = null,
    val hasThumb: Boolean = false,
    val state: Int = 0,
    val width: Int? = null,
    val height: Int? = null,
    val durationMs: Int? = null,
    val waveform: String? = null,
) {
    /**
     * A getter with no backing field, so it is not serialized and is re-derived from state on each
     * read.
     */
    val stateKind: AttachmentState get() = AttachmentState.of(state)
}
