/*
 * Serializable message list; an omitted messages field decodes as an empty list.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageListResult(val messages: List<MessageDto> = emptyList())
