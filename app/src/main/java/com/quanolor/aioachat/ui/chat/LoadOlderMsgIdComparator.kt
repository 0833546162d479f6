/*
 * When the previous comparator reports a tie, ascending msgId value decides, so equal-ranked
 * messages keep a fixed order by id.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.MessageDto

class LoadOlderMsgIdComparator(
    private val previous: Comparator<MessageDto>,
) : Comparator<MessageDto> {
    override fun compare(a: MessageDto, b: MessageDto): Int {
        val primary = previous.compare(a, b)
        if (primary != 0) return primary
        return a.msgId.value.compareTo(b.msgId.value)
    }
}
