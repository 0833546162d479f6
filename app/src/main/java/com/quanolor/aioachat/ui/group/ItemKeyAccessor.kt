/*
 * Maps an index to the key computed for the item there.
 */
package com.quanolor.aioachat.ui.group

internal class ItemKeyAccessor(
    private val key: Function1<Any?, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any = key.invoke(items[p1])
}
