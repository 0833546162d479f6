/*
 * Forwards a search-result message id to the view model, ignored while a selection is active.
 */
package com.quanolor.aioachat.ui.chat

internal class SearchResultOpener(
    private val selection: Set<String>?,
    private val viewModel: ChatViewModel,
) : (String) -> Unit {
    override fun invoke(messageId: String) {
        if (selection == null) viewModel.openSearchResult(messageId)
    }
}
