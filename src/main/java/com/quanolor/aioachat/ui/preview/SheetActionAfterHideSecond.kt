/*
 * Suspends until the sheet has hidden, then clears the actions flag and only afterwards runs the
 * action.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

private suspend fun sheetActionAfterHideSecond(
    sheetState: SheetState,
    showActions: MutableState<Boolean>,
    action: () -> Unit,
) {
    sheetState.hide()
    showActions.value = false
    action()
}
