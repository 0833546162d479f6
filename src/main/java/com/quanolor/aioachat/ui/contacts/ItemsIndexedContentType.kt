/*
 * Gives every list entry a null content type; an out-of-range index still throws.
 */
package com.quanolor.aioachat.ui.contacts

class ItemsIndexedContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
