package com.quanolor.aioachat.ui.conversation

/** Returns null for every item. */
object NullKeyProvider : (Any?) -> Nothing? {
    /**
     * A null key makes the lazy list fall back to its index-based default key.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") item: Any?): Nothing? = null
}
