/*
 * Key function that returns null for every item, whatever value it receives.
 */
package com.quanolor.aioachat.ui.favorites

object ForwardItemsDefaultKey : Function1<Any?, Void?> {
    override fun invoke(value: Any?): Void? = null
}
