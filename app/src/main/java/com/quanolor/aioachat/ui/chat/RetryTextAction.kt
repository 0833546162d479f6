/*
 * Passes a message to the view model's retryText, unless a selection is active.
 */
package com.quanolor.aioachat.ui.chat

class RetryTextAction(private val selection: Set<String>?, private val viewModel: ChatViewModel) :
    (ChatMessageUi) -> Unit {
    override fun invoke(message: ChatMessageUi) {
        if (selection == null) viewModel.retryText(message)
    }
}
