/*
 * Turns an item-based content-type function into an index-based one; out-of-range indexes throw
 * from items.get.
 */
package com.quanolor.aioachat.ui.moments

class MomentActivityContentTypeFunction(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items.get(index = index))
    }
}
