/*
 * Flat attachment record for the chat screen, carrying blob identity, file metadata, local paths,
 * transfer state and media details.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.AttachmentState

data class ChatAttachmentUi(
    val blobId: String,
    val idx: Int,
    val name: String?,
    val mime: String?,
    val size: Long,
    val localPath: String?,
    val thumbPath: String?,
    val hasThumb: Boolean,
    val state: AttachmentState,
    val width: Int?,
    val height: Int?,
    val durationMs: Int?,
    val waveform: String?,
) {
    /**
     * Only the MIME prefix decides this, and a null MIME gives false.
     */
    val looksLikeVideo: Boolean get() = mime?.startsWith("video/") == true
}
