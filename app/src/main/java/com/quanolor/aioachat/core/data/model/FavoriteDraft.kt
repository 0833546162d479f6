package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/** 收藏草稿。*/
@Serializable
data class FavoriteDraft(
    val favId: String? = null,
    val kind: String,
    val title: String? = null,
    val body: String? = null,
    val sourceMsgId: String? = null,
    val sourceConvId: String? = null,
    val sourceSenderId: String? = null,
    val sourceSentAt: Long? = null,
    val blobId: String? = null,
    val localPath: String? = null,
    val sizeBytes: Long? = null,
    val tags: List<String> = emptyList(),
)
