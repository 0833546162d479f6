package com.quanolor.aioachat.ui.chat

class RetryTextAction(private val selection: Set<String>?, private val viewModel: ChatViewModel) :
    (ChatMessageUi) -> Unit {
    override fun invoke(message: ChatMessageUi) {
        // Retry is ignored while any selection set exists, even an empty one. A message with
        // attachments is sent again from the pending media its failed send kept.
        if (selection != null) return
        if (message.attachments.isEmpty()) viewModel.retryText(message) else viewModel.retryPendingMedia()
    }
}
