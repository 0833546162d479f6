/*
 * Orders messages by descending sentAt, so the newest message sorts first.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.MessageDto

class PublishRowsSentAtComparator : Comparator<MessageDto> {
    override fun compare(a: MessageDto, b: MessageDto): Int = b.sentAt.compareTo(a.sentAt)
}
