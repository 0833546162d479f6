package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.design.AppIcon

/** 消息菜单的一项：[label] 为说明文字，[icon] 为图标，[action] 接收对应的消息。 */
internal data class MessageMenuItem(
    val label: String,
    val icon: AppIcon,
    val action: (ChatMessageUi) -> Unit,
)
