/*
 * Turns a per-item key function into a per-index one by reading items[index].
 */
package com.quanolor.aioachat.ui.favorites

class FavoriteItemsKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key.invoke(items[index])
}
