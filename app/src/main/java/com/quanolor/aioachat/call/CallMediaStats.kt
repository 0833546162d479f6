package com.quanolor.aioachat.call

/**
 * 通话媒体级指标。`null` = 无数据。
 */
data class CallMediaStats(
    val rttMs: Double?,
    val packetLossPercent: Double?,
    /** 是否走 relay；null = 未采。 */
    val usesRelay: Boolean?,
    val srtpCipher: String?,
    val receivedAudioPackets: Long = 0,
    val sentAudioPackets: Long = 0,
    /** 本端候选类型；null = 未采。 */
    val localCandidateType: String? = null,
    /** 远端候选类型；null = 未采。 */
    val remoteCandidateType: String? = null,
)
