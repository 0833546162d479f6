package com.quanolor.aioachat.ui.preview

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Returned from a DisposableEffect. A null controller makes dispose do nothing, leaving the bars
 * unchanged.
 */
class MediaViewerControllerDisposer(
    private val windowController: WindowInsetsControllerCompat?,
) : DisposableEffectResult {
    override fun dispose() {
        // Shows the system bars again when the effect leaves the composition.
        windowController?.show(WindowInsetsCompat.Type.systemBars())
    }
}
