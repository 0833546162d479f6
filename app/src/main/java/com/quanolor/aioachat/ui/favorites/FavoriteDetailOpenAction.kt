/*
 * Click handler that, when invoked, writes its captured favorite into the shared detail state,
 * replacing any earlier value.
 */
package com.quanolor.aioachat.ui.favorites

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.model.FavoriteDto

internal class FavoriteDetailOpenAction(
    private val favorite: FavoriteDto,
    private val detailState: MutableState<FavoriteDto?>,
) : Function0<Unit> {
    override fun invoke() {
        detailState.value = favorite
    }
}
