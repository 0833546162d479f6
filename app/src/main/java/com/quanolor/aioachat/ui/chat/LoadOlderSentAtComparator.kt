/*
 * Orders messages by ascending sentAt, so earlier messages sort first.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.MessageDto

class LoadOlderSentAtComparator : Comparator<MessageDto> {
    override fun compare(a: MessageDto, b: MessageDto): Int = a.sentAt.compareTo(b.sentAt)
}
