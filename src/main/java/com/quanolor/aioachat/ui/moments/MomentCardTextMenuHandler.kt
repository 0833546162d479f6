package com.quanolor.aioachat.ui.moments

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import unnamed.d03
import unnamed.iy1
import unnamed.n82
import unnamed.qs1

/**
 * Pointer handler that sets the card's text menu open on a long press; the press offset is not
 * used.
 */
internal class MomentCardTextMenuHandler(
    private val textMenuOpen: qs1,
) : PointerInputEventHandler {
    override suspend fun n82.invoke() {
        // A long press opens the text menu
        d03.e(this, null, { offset: iy1 -> openTextMenu(textMenuOpen, offset) })
    }

    companion object {
        private fun openTextMenu(textMenuOpen: qs1, offset: iy1) {
            momentCardSetTextMenuOpen(textMenuOpen, true)
        }
    }
}
