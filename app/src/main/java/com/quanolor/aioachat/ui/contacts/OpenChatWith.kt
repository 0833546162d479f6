/*
 * Resolves a conversation for the given user and passes its id to the caller's callback.
 */
package com.quanolor.aioachat.ui.contacts

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.repository.ConversationRepository

// 打开与该用户的单聊；ensurePeer 抛出异常时忽略，不打开会话。
suspend fun openChatWith(me: UserId, onOpenChat: (ConversationId) -> Unit) {
    val conv = runCatching { ConversationRepository.ensurePeer(me) }.getOrNull()
    // onOpenChat runs at most once, and only when ensurePeer returned a conversation.
    if (conv != null) onOpenChat(conv.convId)
}
