/*
 * Effect cleanup that writes the saved light-status-bar flag back to the window insets controller.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowInsetsControllerCompat

/**
 * 沉浸式状态条样式还原：仅当 [previousLightStatusBars] 非 null 且 [controller] 非空时才还原。
 */
internal class StatusBarStyleRestore internal constructor(
    private val previousLightStatusBars: Boolean?,
    @Suppress("PropertyName") private val controller: WindowInsetsControllerCompat?,
) : DisposableEffectResult {
    override fun dispose() {
        val prev = previousLightStatusBars
        val c = controller
        // If the saved flag or the controller is null, dispose does nothing. With prev = false,
        // the light appearance is switched off again.
        if (prev != null && c != null) c.isAppearanceLightStatusBars = prev
    }
}
