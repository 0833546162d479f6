package com.quanolor.aioachat.ui.chat

// 引用气泡：被引用消息的发送者名 + 摘要
data class ChatQuoteUi(
    val msgId: String, val senderUserId: String, val preview: String,
    val senderName: String? = null,
)
