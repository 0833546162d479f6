/*
 * Moves an open preview out of DOWNLOADING by finding the row attachment whose blobId equals the
 * preview id, then marking the preview READY or FAILED, or recording that a fetch has started.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.quanolor.aioachat.core.data.model.AttachmentState
import com.quanolor.aioachat.ui.preview.FilePreviewItem
import com.quanolor.aioachat.ui.preview.FilePreviewLoad

internal fun resolvePreviewFileFetch(
    viewModel: ChatViewModel,
    previewFileItem: MutableState<FilePreviewItem?>,
    uiState: State<ChatUiState>,
    previewFileFetchStarted: MutableState<Boolean>,
    previewFileErrorAtOpen: MutableState<String?>,
) {
    val item = previewFileItem.value?.takeIf { it.load == FilePreviewLoad.DOWNLOADING } ?: return
    val ui = uiState.value.rows.flatMap { it.message.attachments }
        .firstOrNull { it.blobId == item.id } ?: return
    // A blank path counts as not yet downloaded.
    val localPath = ui.localPath?.takeIf { it.isNotBlank() }
    when {
        localPath != null -> {
            viewModel.markAttachmentViewed(item.id)
            previewFileItem.value = item.copy(localPath = localPath, load = FilePreviewLoad.READY)
        }
        ui.state == AttachmentState.TRANSFERRING -> previewFileFetchStarted.value = true
        // A FAILED state counts only once the started flag is set, so a FAILED state seen before
        // any other state is ignored.
        ui.state == AttachmentState.FAILED && previewFileFetchStarted.value ||
            ui.state == AttachmentState.EXPIRED ||
            uiState.value.sendError != null && uiState.value.sendError != previewFileErrorAtOpen.value -> {
            previewFileItem.value = item.copy(load = FilePreviewLoad.FAILED)
        }
        ui.state != AttachmentState.FAILED -> previewFileFetchStarted.value = true
    }
}
