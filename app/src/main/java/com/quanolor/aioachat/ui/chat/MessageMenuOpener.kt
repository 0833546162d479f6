/*
 * Opens the message menu by storing the tapped message and its bounds as target and anchor, except
 * during a selection, for recalled messages, or for kind "callLog".
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

internal class MessageMenuOpener(
    private val selection: Set<String>?,
    private val menuTarget: MutableState<ChatMessageUi?>,
    private val menuAnchor: MutableState<Rect?>,
) : (ChatMessageUi, Rect) -> Unit {
    override fun invoke(message: ChatMessageUi, bounds: Rect) {
        if (selection == null && !message.recalled && message.kind != "callLog") {
            menuTarget.value = message
            menuAnchor.value = bounds
        }
    }
}
