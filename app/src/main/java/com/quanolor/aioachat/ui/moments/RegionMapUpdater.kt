/*
 * Keeps a map from post id to on-screen bounds. Null bounds remove the entry, and any other bounds
 * add or replace it.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.ui.geometry.Rect

/**
 * 「更新/移除某条动态的区域」回调：区域为 null 时移除，否则写入 [regions]。
 */
internal class RegionMapUpdater internal constructor(
    private val regions: MutableMap<String, Rect>,
) : (String, Rect?) -> Unit {
    override operator fun invoke(postId: String, bounds: Rect?) {
        if (bounds == null) regions.remove(postId) else regions[postId] = bounds
    }
}
