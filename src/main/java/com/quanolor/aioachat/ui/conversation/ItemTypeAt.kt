package com.quanolor.aioachat.ui.conversation

/**
 * Item-type lambda that maps an index to the content type of the item at that index.
 */
private class ItemTypeAt(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * index must lie in 0 until items.size.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
