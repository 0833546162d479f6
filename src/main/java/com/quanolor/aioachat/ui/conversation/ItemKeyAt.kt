package com.quanolor.aioachat.ui.conversation

/**
 * Item-key lambda that maps an index to the key of the item at that index.
 */
private class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * index must lie in 0 until items.size.
     */
    override fun invoke(index: Int) = key(items[index])
}
