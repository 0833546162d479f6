package com.quanolor.aioachat.ui.chat

/** All rows share one content type. */
class ChatItemsContentType(private val items: List<ChatRow>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reading the row keeps the index bounds check; returning null gives every row the same
        // type.
        items[index]
        return null
    }
}
