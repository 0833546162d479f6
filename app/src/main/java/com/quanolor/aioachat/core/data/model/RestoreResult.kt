package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/**
 * 恢复结果：是否仍注册 + 身份摘要 [identity] + 是否有保留数据 [hasPreservedData]。
 */
@Serializable
data class RestoreResult(
    val registered: Boolean,
    val identity: IdentitySummary? = null,
    val hasPreservedData: Boolean = false,
)
