package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/**
 * 安全号结果：对端身份指纹 + 已验证 + 身份变更。
 */
@Serializable
data class SafetyNumberResult(
    val peerFingerprint: String,
    val verified: Boolean = false,
    val identityChanged: Boolean = false,
)
