/*
 * Springs a swipe row's offset from its current value to target, starting from the drag's release
 * velocity and writing every frame into offsetX through setOffset so the row's layout follows.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState

/** Settle animation coroutine for [ConversationSwipeRow]. */
internal class ConversationSwipeRowSettle(
    private val target: Float,
    private val velocity: Float,
    private val coordinator: SwipeRowCoordinator,
    private val rowKey: Any,
    private val offsetX: MutableFloatState,
) {
    suspend fun run() {
        val anim = Animatable(currentOffset(offsetX))
        val onFrame: (Animatable<Float, AnimationVector1D>) -> Unit =
            { animatable -> setOffset(offsetX, animatable.value) }
        // Damping ratio 1 with stiffness 400 settles without overshoot, and the release below runs
        // only after animateTo returns normally.
        anim.animateTo(target, spring(1.0f, 400.0f), velocity, onFrame)
        // A row that settles closed gives up its claim.
        if (target == 0.0f) coordinator.release(rowKey)
    }
}
