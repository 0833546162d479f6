/*
 * Waits for the sheet to hide, then clears the actions flag, then runs the action, in that order.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

private suspend fun sheetActionAfterHide(
    sheetState: SheetState,
    showActions: MutableState<Boolean>,
    action: () -> Unit,
) {
    sheetState.hide()
    showActions.value = false
    action()
}
