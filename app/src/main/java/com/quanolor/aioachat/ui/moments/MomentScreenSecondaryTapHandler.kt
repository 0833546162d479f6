/*
 * Stateless pointer handler that runs a tap detector with an empty callback; as an object, one
 * instance is shared everywhere.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private object MomentScreenSecondaryTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Consumes taps without acting on them.
        detectTapGestures { }
    }

}
