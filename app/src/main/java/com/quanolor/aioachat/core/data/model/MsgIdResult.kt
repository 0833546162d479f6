/*
 * Serializable wrapper for one MessageId, which has no default, so decoding fails without it.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.MessageId
import kotlinx.serialization.Serializable

@Serializable
data class MsgIdResult(val msgId: MessageId)
