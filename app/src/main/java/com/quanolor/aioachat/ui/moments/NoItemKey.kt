/*
 * A selector that returns null for every item, whatever the item is.
 */
package com.quanolor.aioachat.ui.moments

/**
 * 对任意列表项固定返回 null 的选择器。
 */
internal object NoItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
