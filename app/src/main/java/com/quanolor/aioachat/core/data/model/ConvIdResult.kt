/*
 * Serializable holder that carries a single conversation id as its only field.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.ConversationId
import kotlinx.serialization.Serializable

@Serializable
data class ConvIdResult(
    val convId: ConversationId,
)
