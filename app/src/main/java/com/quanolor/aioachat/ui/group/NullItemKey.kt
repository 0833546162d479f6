/*
 * A key function that returns null for any item.
 */
package com.quanolor.aioachat.ui.group

internal object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
