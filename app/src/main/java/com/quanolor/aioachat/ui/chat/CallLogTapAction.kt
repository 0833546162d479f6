/*
 * Decides what a tap on a message does outside selection mode: in search mode it jumps to that
 * message's result, otherwise a call-log entry starts a call.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.quanolor.aioachat.call.CallManager

internal class CallLogTapAction(
    private val selection: Set<String>?,
    private val viewModel: ChatViewModel,
    private val searchMode: MutableState<Boolean>,
    private val activeCall: State<*>
) : (ChatMessageUi) -> Unit {
    override fun invoke(message: ChatMessageUi) {
        if (selection != null) return
        if (searchMode.value) {
            viewModel.openSearchResult(message.msgId)
            return
        }
        // A call starts only when no call is active; if callPeer() returns null, nothing happens.
        if (message.kind == "callLog" && activeCall.value == null) {
            val peer = viewModel.callPeer() ?: return
            CallManager.startCall(peer.first.value, peer.second)
        }
    }
}
