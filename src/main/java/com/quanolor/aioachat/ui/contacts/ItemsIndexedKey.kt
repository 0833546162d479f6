/*
 * Turns an (index, item) key function into one that takes only the index, by looking up the item.
 */
package com.quanolor.aioachat.ui.contacts

class ItemsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
