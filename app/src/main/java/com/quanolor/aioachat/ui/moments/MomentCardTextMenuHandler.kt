/*
 * Opens the text menu on a long press by setting a shared MutableState flag to true; the flag is
 * passed in and owned by the caller.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class MomentCardTextMenuHandler(
    private val textMenuOpen: MutableState<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // A long press opens the text menu
        detectTapGestures(onLongPress = { offset: Offset -> openTextMenu(textMenuOpen, offset) })
    }

    companion object {
        /**
         * The press offset is ignored, and nothing here ever sets the flag back to false.
         */
        private fun openTextMenu(textMenuOpen: MutableState<Boolean>, offset: Offset) {
            textMenuOpen.value = true
        }
    }
}
