/*
 * Writes each reported y value into the held MutableState, so readers of that state see the new
 * bottom.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.runtime.MutableState

/** 「更新评论目标底部」回调：写入 targetBottom 状态。*/
internal class TargetBottomUpdater internal constructor(
    @Suppress("PropertyName") private val targetBottomDelegate: MutableState<Float>,
) : (Float) -> Unit {
    override operator fun invoke(y: Float) { targetBottomDelegate.value = y }
}
