/*
 * Key selector that returns null for every item, whatever it is.
 */
package com.quanolor.aioachat.ui.moments

object MomentActivityNullKeyFunction : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
