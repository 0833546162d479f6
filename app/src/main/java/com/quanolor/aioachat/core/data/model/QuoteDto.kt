package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.UserId
import kotlinx.serialization.Serializable

/** 引用回复结构：被引用消息 id + 发送者 + 摘要文本。 */
@Serializable
data class QuoteDto(
    val msgId: MessageId,
    val senderUserId: UserId,
    val preview: String,
)
