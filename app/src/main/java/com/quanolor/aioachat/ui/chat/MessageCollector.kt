/*
 * Hands every message list the flow emits straight to the view model's live-window merge,
 * unchanged and unfiltered.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.MessageDto
import kotlinx.coroutines.flow.FlowCollector

/**
 * 消息流收集器：将热更新交给 [ChatViewModel.mergeLiveWindow]。
 */
internal class MessageCollector(
    private val vm: ChatViewModel,
) : FlowCollector<List<MessageDto>> {

    override suspend fun emit(value: List<MessageDto>) {
        vm.mergeLiveWindow(value)
    }
}
