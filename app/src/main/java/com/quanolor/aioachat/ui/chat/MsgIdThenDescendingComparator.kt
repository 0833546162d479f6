/*
 * Wraps another comparator and breaks its ties by msgId, so equal-ranked messages get a fixed
 * order whenever their ids differ.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.MessageDto

/**
 * 二级：主比较相等时再按 [MessageDto.msgId] 降序。
 */
internal class MsgIdThenDescendingComparator(
    private val comparator: Comparator<MessageDto>,
) : Comparator<MessageDto> {
    override fun compare(a: MessageDto, b: MessageDto): Int {
        val primary = comparator.compare(a, b)
        if (primary != 0) return primary
        // Passing b before a reverses the natural order, giving descending msgId.
        return compareValues(b.msgId.value, a.msgId.value)
    }
}
