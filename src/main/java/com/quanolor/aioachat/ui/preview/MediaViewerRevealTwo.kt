/*
 * Same as MediaViewerRevealOne: a no-argument callback that passes the controls-visible flag and
 * interaction state to reveal.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class MediaViewerRevealTwo(
    private val controlsVisible: MutableState<Boolean>,
    private val interaction: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        reveal(controlsVisible, interaction)
    }
}
