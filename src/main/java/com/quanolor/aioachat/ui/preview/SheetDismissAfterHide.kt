/*
 * Suspends until the sheet has hidden, then clears the actions flag; no action runs.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

private suspend fun sheetDismissAfterHide(sheetState: SheetState, showActions: MutableState<Boolean>) {
    sheetState.hide()
    showActions.value = false
}
