/*
 * Stores each non-null viewport in ChatViewports under the conversation id, but only while the
 * lifecycle is at least RESUMED, so viewports emitted in other states are dropped.
 */
package com.quanolor.aioachat.ui.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.FlowCollector

internal class ViewportCollector(
    internal val lifecycleOwner: LifecycleOwner,
    internal val conversationId: String,
) : FlowCollector<ChatViewport?> {
    override suspend fun emit(value: ChatViewport?) {
        if (
            value != null &&
            lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            ChatViewports.put(conversationId, value)
        }
    }
}
