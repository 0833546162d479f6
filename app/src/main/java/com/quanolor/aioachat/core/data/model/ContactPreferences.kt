package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.UserId
import kotlinx.serialization.Serializable

/**
 * 好友偏好（星标、标签）。
 */
@Serializable
data class ContactPreferences(
    val userId: UserId,
    val starred: Boolean = false,
    val tags: List<String> = emptyList(),
)
