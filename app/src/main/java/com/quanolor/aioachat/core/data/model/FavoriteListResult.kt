package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/**
 * 收藏列表结果。
 */
@Serializable
data class FavoriteListResult(
    val favorites: List<FavoriteDto> = emptyList(),
)
