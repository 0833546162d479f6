/*
 * Immutable favorites screen state; the defaults mean loading with no items and no error.
 */
package com.quanolor.aioachat.ui.favorites

import com.quanolor.aioachat.core.data.model.FavoriteDto

data class FavoritesUiState(
    val items: List<FavoriteDto> = emptyList(),
    val loading: Boolean = true,
    val error: String? = null,
)
