/*
 * Pointer handler for closing the drawer on a leftward drag: when invoked in a pointer scope, it
 * passes dc5.c a handler built from fixed byte arguments and a drag callback.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import unnamed.dc5
import unnamed.hg0
import unnamed.j82
import unnamed.oz
import unnamed.r10

internal class CloseDrawerOnFlingHandler(
    private val onDrawerOpenChange: (Boolean) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        dc5.c(
            this,
            hg0(
                oz(22.toByte()),
                { _: j82, dragAmount: Float ->
                    // 向左拖动超过阈值时关闭抽屉
                    if (dragAmount < -8f) {
                        // With a dragAmount of -10 the drawer is told to close, while -5 or any
                        // rightward drag leaves it unchanged.
                        onDrawerOpenChange(false)
                    }
                },
                r10(26.toByte()),
                r10(27.toByte()),
                null,
                1.toByte(),
            ),
        )
    }
}
