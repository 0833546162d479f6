/*
 * Finds this chat's entry in each conversation list and copies it and its unread count into the
 * view model; a list without it returns early, so the previous values stay untouched.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.ConversationDto
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 会话列表流收集器：找到本会话时刷新 [ChatViewModel.conversation] 与 [unreadCount][ChatUiState.unreadCount]。
 */
internal class ConversationCollector(
    private val vm: ChatViewModel,
) : FlowCollector<List<ConversationDto>> {

    override suspend fun emit(value: List<ConversationDto>) {
        val conv = value.find { it.convId == vm.conversationId } ?: return
        vm.conversation = conv
        vm._uiState.update { it.copy(unreadCount = conv.unreadCount) }
    }
}
