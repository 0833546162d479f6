/*
 * Marks an attachment's blob as viewed through the view model, but only when no selection is
 * active.
 */
package com.quanolor.aioachat.ui.chat

class MarkAttachmentViewedAction(
    private val selection: Set<String>?,
    private val viewModel: ChatViewModel
) : (ChatAttachmentUi) -> Unit {
    override fun invoke(attachment: ChatAttachmentUi) {
        if (selection == null) viewModel.markAttachmentViewed(attachment.blobId)
    }
}
