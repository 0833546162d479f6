package com.quanolor.aioachat.ui.chat

/**
 * Blob fetch progress that the chat applies to its rows: a prepared attachment's local file.
 */
sealed class BlobfetchEvent {
    data class AttachmentPrepared(val messageId: String, val blobIdRaw: String, val localPath: String) : BlobfetchEvent()
}
