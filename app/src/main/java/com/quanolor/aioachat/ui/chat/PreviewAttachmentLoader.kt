/*
 * Opens a deferred attachment preview once the pending blob's attachment has a local path, passing
 * that path and the attachment's mime type.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal fun resolvePendingPreview(
    pendingPreviewBlob: MutableState<String?>,
    uiState: State<ChatUiState>,
    viewModel: ChatViewModel,
    previewAttachment: MutableState<Pair<String, String?>?>,
) {
    val blobId = pendingPreviewBlob.value ?: return
    val ui = uiState.value.rows.flatMap { it.message.attachments }
        .firstOrNull { it.blobId == blobId } ?: return
    ui.localPath?.let {
        viewModel.markAttachmentViewed(blobId)
        previewAttachment.value = Pair(it, ui.mime)
        // Clearing the pending id makes later calls return early, so the attachment is marked
        // viewed only once.
        pendingPreviewBlob.value = null
    }
}
