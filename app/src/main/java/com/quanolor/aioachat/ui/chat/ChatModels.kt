package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.AttachmentDto
import com.quanolor.aioachat.core.data.model.MessageDto

/**
 * ownerId is passed through unchanged into the UI model.
 */
fun MessageDto.toUi(ownerId: String?): ChatMessageUi = ChatMessageUi(
    msgId = msgId.value, envId = envId, senderUserId = senderUserId.value, sentAt = sentAt,
    kind = kind, body = body, groupNotice = groupNotice,
    // Both outcome and duration are null when the message has no call. A null duration here later
    // makes CallRecordBubble format 0.
    callOutcome = call?.outcome, callDurationSec = call?.durationSec,
    state = stateKind, recalled = recalled,
    // The quote's fourth field is left to its constructor default.
    quote = quote?.let { ChatQuoteUi(it.msgId.value, it.senderUserId.value, it.preview) },
    outgoing = outgoing, verified = verified,
    // Attachment order is preserved in the UI list.
    attachments = attachments.map { it.toUi() },
    senderDisplayName = ownerId,
)

private fun AttachmentDto.toUi(): ChatAttachmentUi = ChatAttachmentUi(
    blobId.value, idx, name, mime, size, localPath, thumbPath, hasThumb, stateKind, width, height, durationMs, waveform,
)
