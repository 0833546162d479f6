/*
 * Applies the content-type selector to items[index]. An index outside items throws from the list
 * lookup.
 */
package com.quanolor.aioachat.ui.moments

/**
 * `LazyColumn` 列表项按下标取内容类型：对 `items[index]` 调用 [contentType] 选择器。
 */
internal class ItemContentTypeLookup internal constructor(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
