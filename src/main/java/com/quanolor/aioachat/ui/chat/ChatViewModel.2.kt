package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.ui.preview.PreviewCategory

private fun isMediaAttachment(ui: ChatMessageUi, attachment: ChatAttachmentUi): Boolean =
    ui.kind == "image" || attachment.looksLikeVideo ||
        PreviewCategory.of(attachment.name) == PreviewCategory.VIDEO

// Keeps at most 200 media items on each side of the one with the given blob id.
private fun trimMediaSequence(ui: ChatMessageUi, blobId: String, messages: List<ChatMessageUi>): List<ChatMessageUi> {
    // Duplicate msgIds keep their first occurrence before sorting.
    val ordered = messages.distinctBy { it.msgId }
        .sortedWith(compareBy<ChatMessageUi> { it.sentAt }.thenBy { it.msgId })
    val media = ordered.flatMap { m ->
        m.attachments.sortedBy { it.idx }
            .filter { isMediaAttachment(m, it) }
            .map { m to it.blobId }
    }
    val at = media.indexOfFirst { it.second == blobId }
    // An unknown blob id yields only the tapped message.
    if (at < 0) return listOf(ui)
    // subList's end is exclusive, hence + 201. Example: at 250 of 1000 keeps items 50 to 450, 401
    // in all.
    val keep = media.subList((at - 200).coerceAtLeast(0), minOf(at + 201, media.size))
        .map { it.second }
        .toSet()
    return ordered.mapNotNull { m ->
        val kept = m.attachments.filter { it.blobId in keep }
        if (kept.isEmpty()) null else m.copy(attachments = kept)
    }
}
