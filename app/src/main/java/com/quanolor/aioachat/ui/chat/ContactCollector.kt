/*
 * Turns each contact list into a map from user id to note, or to username when the note is blank,
 * stores it on the view model and republishes the rows; one-to-one chats not with oneself also
 * reload the header.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.ContactDto
import kotlinx.coroutines.flow.FlowCollector

/**
 * 联系人流收集器：维护 [ChatViewModel.quoteNames] 并重算气泡展示名；单聊时重新加载会话头部。
 */
internal class ContactCollector(
    private val vm: ChatViewModel,
) : FlowCollector<List<ContactDto>> {

    override suspend fun emit(contacts: List<ContactDto>) {
        // 备注为空或空白时回退到用户名
        val map = contacts.associate { contact ->
            contact.userId.value to (contact.note?.takeUnless { it.isBlank() } ?: contact.username)
        }
        // When a userId repeats in the list, associate keeps the later contact's name.
        vm.quoteNames = map
        vm.publishRows()
        val conv = vm.conversation
        if (conv != null && !conv.isGroup && !vm.isSelfConversation) {
            vm.loadConversationHeader()
        }
    }
}
