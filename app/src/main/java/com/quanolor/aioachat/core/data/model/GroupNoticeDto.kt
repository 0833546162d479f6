/*
 * Decodes a group notice; op, actor and epoch are required, while targets and name default to
 * empty.
 */
package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GroupNoticeDto(
    val op: String,
    val actor: String,
    val targets: List<String> = emptyList(),
    val name: String = "",
    val epoch: Long,
)
