package com.quanolor.aioachat.ui.chat

/** Maps a list index to the item key produced by [key]. */
class ChatItemsKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    /**
     * The key function sees both the position and the item; an index outside items throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
