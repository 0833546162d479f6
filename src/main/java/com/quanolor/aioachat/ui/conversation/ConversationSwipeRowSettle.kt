package com.quanolor.aioachat.ui.conversation

import unnamed.kr1
import unnamed.mc
import unnamed.ow4
import unnamed.w83

/** Settle animation coroutine for [ConversationSwipeRow]. */
internal class ConversationSwipeRowSettle(
    private val target: Float,
    private val velocity: Float,
    private val coordinator: SwipeRowCoordinator,
    private val rowKey: Any,
    private val offsetX: kr1,
) {
    suspend fun run() {
        // Starting from the live offset lets a settle that interrupts a drag or another settle
        // continue without a jump.
        val anim = w83.a(currentOffset(offsetX))
        // Each animation frame writes back into offsetX, which drives all three layers.
        val onFrame: (mc) -> Unit = { animatable -> setOffset(offsetX, (animatable.e() as Number).toFloat()) }
        anim.a(target, ow4.c(1.0f, 400.0f, null, 4), velocity, onFrame)
        // A row that settles closed gives up its claim.
        if (target == 0.0f) coordinator.release(rowKey)
    }
}
