/*
 * When the previous comparator reports a tie, ascending msgId decides, so rows with equal primary
 * keys get a fixed order.
 */
package com.quanolor.aioachat.ui.chat

class ForwardMessagesMsgIdComparator(
    private val previous: Comparator<ChatMessageUi>,
) : Comparator<ChatMessageUi> {
    override fun compare(a: ChatMessageUi, b: ChatMessageUi): Int {
        val primary = previous.compare(a, b)
        if (primary != 0) return primary
        return a.msgId.compareTo(b.msgId)
    }
}
