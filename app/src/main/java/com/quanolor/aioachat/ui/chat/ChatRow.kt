package com.quanolor.aioachat.ui.chat

// 聊天列表中的一行：消息本身，外加可选的日期分割条文本与未读分割线标记
data class ChatRow(
    val message: ChatMessageUi,
    val dateSeparatorText: String?,
    val showsUnreadDivider: Boolean,
)
