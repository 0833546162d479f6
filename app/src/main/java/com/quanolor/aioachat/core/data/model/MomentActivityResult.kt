package com.quanolor.aioachat.core.data.model

import kotlinx.serialization.Serializable

/** moment.activity 的结果。 */
@Serializable
data class MomentActivityResult(val events: List<MomentActivityDto> = emptyList())
