/*
 * When the previous comparator reports a tie, orders by msgId value descending, so the larger id
 * comes first among equal keys.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.MessageDto

class PublishRowsMsgIdComparator(
    private val previous: Comparator<MessageDto>,
) : Comparator<MessageDto> {
    override fun compare(a: MessageDto, b: MessageDto): Int {
        val primary = previous.compare(a, b)
        if (primary != 0) return primary
        return b.msgId.value.compareTo(a.msgId.value)
    }
}
