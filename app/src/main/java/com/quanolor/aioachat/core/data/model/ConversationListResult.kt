package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/** 会话列表结果。 */
@Serializable
data class ConversationListResult(
    val conversations: List<ConversationDto> = emptyList(),
)
