package com.quanolor.aioachat.ui.group

import kotlin.jvm.functions.Function1

/**
 * Maps every item, including null, to null; holds no state.
 */
private object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(p1: Any?): Nothing? = null
}
