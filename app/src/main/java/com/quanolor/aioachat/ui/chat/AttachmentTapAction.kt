/*
 * Handles a tap on a message attachment by passing it to openAttachment, with the two preview
 * states wrapped as setter callbacks that openAttachment can call.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState

class AttachmentTapAction(
    private val selection: Set<String>?,
    private val viewModel: ChatViewModel,
    private val previewAttachment: MutableState<Pair<String, String?>?>,
    private val pendingPreviewBlob: MutableState<String?>
) : (ChatMessageUi, ChatAttachmentUi) -> Unit {
    override fun invoke(
        message: ChatMessageUi,
        attachment: ChatAttachmentUi
    ) {
        // Any non-null selection, even an empty one, means selection mode, so the tap does
        // nothing.
        if (selection == null) openAttachment(
            attachment, viewModel,
            PreviewAttachmentSetter(previewAttachment),
            PendingPreviewBlobSetter(pendingPreviewBlob)
        )
    }
}
