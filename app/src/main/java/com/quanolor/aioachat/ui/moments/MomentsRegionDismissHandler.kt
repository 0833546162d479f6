/*
 * Runs momentsDismissLoop for each gesture on the attached element, so a press outside the
 * registered regions dismisses the open moments interaction.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density

/**
 * currentState and currentDismiss are State holders read within each gesture, so their latest
 * values apply without rebuilding this handler.
 */
internal class MomentsRegionDismissHandler(
    private val regions: Map<String, Rect>,
    private val currentState: State<MomentsUiState>,
    private val rootOrigin: MutableState<Offset>,
    private val density: Density,
    private val currentDismiss: State<() -> Unit>,
) : PointerInputEventHandler {
    /**
     * Each gesture is handed to momentsDismissLoop inside awaitEachGesture, using the values captured when
     * this handler was built.
     */
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            // The qualifier is needed because an unqualified density would resolve to the pointer
            // scope's own Float density.
            momentsDismissLoop(regions, currentState, rootOrigin, this@MomentsRegionDismissHandler.density, currentDismiss)
        }
    }
}
