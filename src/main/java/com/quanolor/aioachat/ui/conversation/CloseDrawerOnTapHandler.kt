/*
 * Pointer handler that calls onDrawerOpenChange(false) from the callback it hands to d03.e,
 * ignoring the callback's argument.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import unnamed.d03
import unnamed.iy1

internal class CloseDrawerOnTapHandler(
    private val onDrawerOpenChange: (Boolean) -> Unit,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // 点击时关闭抽屉
        d03.e(this, null, null, null, { _: iy1 -> onDrawerOpenChange(false) }, 7)
    }
}
