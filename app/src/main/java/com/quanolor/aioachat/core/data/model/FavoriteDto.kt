package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/**
 * 一条收藏。
 *
 * - [favId]、[kind] 必填，其余字段缺省时取空串 / null / 空列表 / 0
 * - [sourceMsgId] / [sourceConvId] / [sourceSenderId] / [sourceSentAt] 来源追溯
 */
@Serializable
data class FavoriteDto(
    val favId: String,
    val kind: String,
    val title: String = "",
    val body: String = "",
    val sourceMsgId: String = "",
    val sourceConvId: String = "",
    val sourceSenderId: String = "",
    val sourceSentAt: Long? = null,
    val blobId: String = "",
    val localPath: String = "",
    val tags: List<String> = emptyList(),
    val sizeBytes: Long = 0,
    val createdAt: Long = 0,
)
