package com.quanolor.aioachat.ui.conversation

/** Resolves the key of the item at a lazy list index. */
class ItemKeyProvider(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * index must lie within items, or the list access throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
