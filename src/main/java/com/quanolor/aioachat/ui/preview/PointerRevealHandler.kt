/*
 * Pointer input handler that calls reveal with the shared controls and interaction states at the
 * start of each gesture.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class PointerRevealHandler(
    private val controlsVisible: MutableState<Boolean>,
    private val interaction: MutableState<Any?>,
) : PointerInputEventHandler {
    // Any touch down on the viewer reveals the controls again.
    override suspend fun PointerInputScope.invoke() {
        // requireUnconsumed = false lets the press count even when a child handler has already
        // consumed it.
        awaitEachGesture { awaitFirstDown(requireUnconsumed = false); reveal(controlsVisible, interaction) }
    }
}
