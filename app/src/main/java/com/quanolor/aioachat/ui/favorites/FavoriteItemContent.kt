/*
 * Renders one favorites list row by index: it looks up the favorite, builds a click action that
 * opens its detail, and passes both to FavoriteRow.
 */
package com.quanolor.aioachat.ui.favorites

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.quanolor.aioachat.core.data.model.FavoriteDto

class FavoriteItemContent(
    private val items: List<FavoriteDto>,
    private val detailState: MutableState<FavoriteDto?>,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val favorite = items[index]
        // Keyed on the favorite, so the action is rebuilt only when this row's item changes.
        val onClick = remember(favorite) { FavoriteDetailOpenAction(favorite, detailState) }
        FavoriteRow(favorite, onClick)
    }
}
