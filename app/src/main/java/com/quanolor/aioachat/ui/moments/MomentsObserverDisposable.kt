/*
 * Cleanup for a disposable effect that first detaches the lifecycle observer from its owner and
 * then runs the dismiss callback held in a State.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * `DisposableEffect` 的清理回调：从 [lifecycleOwner] 移除 [observer]，
 * 然后调用当前的关闭回调。
 */
internal class MomentsObserverDisposable internal constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    @Suppress("PropertyName") private val currentDismissDelegate: State<() -> Unit>,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        // The State is read at dispose time, so the callback that runs is the one it holds now,
        // not the one held when the effect started.
        currentDismissDelegate.value.invoke()
    }
}
