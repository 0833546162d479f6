/*
 * Sets the peer-typing flag in the UI state from each typing event whose conversation id matches
 * this chat's; events for other conversations are dropped.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.CoreEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * “正在输入”事件流收集器：仅处理本会话。
 */
internal class TypingCollector(
    private val vm: ChatViewModel,
) : FlowCollector<CoreEvent.Typing> {

    override suspend fun emit(value: CoreEvent.Typing) {
        if (value.conversationId != vm.conversationId.value) return
        vm._uiState.update { it.copy(peerTyping = value.active) }
    }
}
