/*
 * Wraps the shared controls-visible flag and interaction state as a no-argument callback that
 * hands both to reveal.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class MediaViewerRevealOne(
    private val controlsVisible: MutableState<Boolean>,
    private val interaction: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        reveal(controlsVisible, interaction)
    }
}
