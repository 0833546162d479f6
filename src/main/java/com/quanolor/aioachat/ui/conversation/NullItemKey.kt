package com.quanolor.aioachat.ui.conversation

/**
 * Default item lambda that always returns null.
 */
private object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores the item, so every item gets a null key.
     */
    override fun invoke(
        item: Any?,
    ): Any? = null
}
