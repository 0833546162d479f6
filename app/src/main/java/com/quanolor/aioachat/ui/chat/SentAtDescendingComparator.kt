/*
 * Orders messages newest first by comparing b's sentAt against a's, swapping the usual argument
 * order.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.MessageDto

/** 主排序：按 [MessageDto.sentAt] 从新到旧。 */
internal class SentAtDescendingComparator : Comparator<MessageDto> {
    override fun compare(a: MessageDto, b: MessageDto): Int = b.sentAt.compareTo(a.sentAt)
}
