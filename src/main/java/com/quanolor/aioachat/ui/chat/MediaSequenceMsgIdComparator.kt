/*
 * When the previous comparator reports a tie, orders by msgId descending, giving equal-keyed
 * messages a fixed, larger-id-first order.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.MessageDto

class MediaSequenceMsgIdComparator(
    private val previous: Comparator<MessageDto>,
) : Comparator<MessageDto> {
    override fun compare(a: MessageDto, b: MessageDto): Int {
        val primary = previous.compare(a, b)
        if (primary != 0) return primary
        return b.msgId.compareTo(a.msgId)
    }
}
