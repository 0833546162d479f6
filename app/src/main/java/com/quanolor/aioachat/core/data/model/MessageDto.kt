/*
 * Serializable message record holding its identifiers, send time, kind, optional content (body,
 * call, group notice, reply target, quote), flags and attachments. The state is kept as a raw Int
 * and turned into a MessageState through stateKind.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.DeviceId
import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.UserId
import kotlinx.serialization.Serializable

/** 消息 DTO。 */
@Serializable
data class MessageDto(
    val envId: Long? = null,
    val msgId: MessageId,
    val convId: ConversationId,
    val senderUserId: UserId,
    val senderDeviceId: DeviceId,
    val sentAt: Long,
    val kind: String,
    val body: String? = null,
    val call: CallDto? = null,
    val groupNotice: GroupNoticeDto? = null,
    val state: Int = 0,                     // MessageState 的值
    val recalled: Boolean = false,
    val replyTo: MessageId? = null,
    val quote: QuoteDto? = null,
    val outgoing: Boolean = false,
    val verified: Boolean = false,
    val attachments: List<AttachmentDto> = emptyList(),
) {
    /**
     * Has no backing field, so it is worked out from state on each read and is left out of
     * serialization.
     */
    val stateKind: MessageState get() = MessageState.of(state)
}
