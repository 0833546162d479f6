package com.quanolor.aioachat.ui.moments

/**
 * `LazyColumn` 列表项按下标取 key：对 `items[index]` 调用 [key] 选择器。
 */
internal class ItemKeyLookup internal constructor(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    /**
     * Index must lie within items, otherwise IndexOutOfBoundsException is thrown.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
