/*
 * Shows the controls; when the actions flag is off, hides them again after three seconds unless
 * cancelled first.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun autoHideControls(controlsVisible: MutableState<Boolean>, showActions: MutableState<Boolean>) {
    controlsVisible.value = true
    if (!showActions.value) {
        delay(3_000)
        controlsVisible.value = false
    }
}
