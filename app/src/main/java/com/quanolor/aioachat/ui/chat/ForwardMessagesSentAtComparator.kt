/*
 * Orders rows for forwarding by ascending sentAt, oldest first.
 */
package com.quanolor.aioachat.ui.chat

class ForwardMessagesSentAtComparator : Comparator<ChatMessageUi> {
    override fun compare(a: ChatMessageUi, b: ChatMessageUi): Int = a.sentAt.compareTo(b.sentAt)
}
