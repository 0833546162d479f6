/*
 * Adapts an item-to-key function into an index-to-key one by looking up items[index].
 */
package com.quanolor.aioachat.ui.moments

class MomentActivityKeyFunction(
    private val key: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(items.get(index = index))
    }
}
