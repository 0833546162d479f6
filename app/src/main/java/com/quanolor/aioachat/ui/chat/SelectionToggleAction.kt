/*
 * Adds or removes a message's id in the selected-ids state on each tap.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState

class SelectionToggleAction(
    private val selection: Set<String>?,
    private val selectedIds: MutableState<Set<String>?>
) : (ChatMessageUi) -> Unit {
    override fun invoke(message: ChatMessageUi) {
        // A null selection is treated as empty, so the first toggle yields setOf(msgId).
        val selection = selection ?: emptySet()
        val on = selection.contains(message.msgId)
        setSelectedIds(selectedIds, if (on) selection - message.msgId else selection + message.msgId)
    }
}
