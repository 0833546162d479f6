package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.GroupNoticeDto
import com.quanolor.aioachat.core.data.model.MessageState

// 把存储层的 MessageDto 折成 UI 友好结构。这是纯投影：不触发 DB 写
data class ChatMessageUi(
    val msgId: String, val envId: Long?, val senderUserId: String, val sentAt: Long,
    val kind: String, val body: String?, val groupNotice: GroupNoticeDto? = null,
    val callOutcome: String? = null, val callDurationSec: Int? = null,
    val state: MessageState, val recalled: Boolean,
    val quote: ChatQuoteUi?, val outgoing: Boolean,
    // 消息签名是否已验证
    val verified: Boolean,
    val attachments: List<ChatAttachmentUi>,
    val senderDisplayName: String?,
)
