package com.quanolor.aioachat.core.data.repository

import kotlinx.serialization.Serializable

/** 一条 trickle ICE 候选：候选文本 [c]、媒体 [mid] 与 m-line 序号 [idx]。 */
@Serializable
data class CallCandidate(val c: String, val mid: String?, val idx: Int)
