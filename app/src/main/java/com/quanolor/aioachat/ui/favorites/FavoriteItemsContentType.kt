/*
 * Turns a per-item content type function into a per-index one by reading items[index].
 */
package com.quanolor.aioachat.ui.favorites

class FavoriteItemsContentType(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
