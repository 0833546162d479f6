/*
 * Lists, as immutable values, every side effect a call can request: signaling messages to a peer
 * account, a call-log message, media and session-description steps, timers, status reports, and
 * ringing or tones. Being sealed, a `when` over it can be checked for completeness, so a new case
 * forces every exhaustive handler to be updated.
 */
package com.quanolor.aioachat.call

import com.quanolor.aioachat.core.data.repository.CallCandidate

sealed interface CallEffect {
    // 信令
    data class SendInvite(val callId: String, val toAccountId: String, val sdp: String, val expiresAt: Long): CallEffect
    data class SendRinging(val callId: String, val toAccountId: String): CallEffect
    data class SendAnswer(val callId: String, val toAccountId: String, val sdp: String): CallEffect
    data class SendCandidates(val callId: String, val toAccountId: String, val cands: List<CallCandidate>): CallEffect
    data class SendHangup(val callId: String, val toAccountId: String, val reason: String, val toDevice: String?): CallEffect
    /**
     * Renegotiation sends the description with its type and a sequence number, the same kind of
     * number that StartRestart and AcceptRestartOffer carry.
     */
    data class SendNegotiate(val callId: String, val toAccountId: String, val sdp: String, val sdpType: String, val seq: Int): CallEffect
    // 通话日志
    data class SendCallLog(val callId: String, val toAccountId: String, val status: String, val durationS: Int): CallEffect

    // 媒体与会话描述
    data object PrepareMedia : CallEffect
    data object CreateOffer : CallEffect
    data class AcceptOffer(val sdp: String) : CallEffect
    data class AcceptAnswer(val sdp: String) : CallEffect
    data class AcceptRestartOffer(val sdp: String, val seq: Int) : CallEffect
    data class AcceptRestartAnswer(val sdp: String) : CallEffect
    data class AddRemoteCandidates(val cands: List<CallCandidate>) : CallEffect
    data class StartRestart(val seq: Int) : CallEffect
    data object EnableCallAudio : CallEffect
    data object CloseMedia : CallEffect

    // 定时
    data class StartTimer(val timer: CallTimer, val after: Double) : CallEffect
    data class CancelTimer(val timer: CallTimer) : CallEffect

    // 通话状态上报
    data object ReportOutgoing : CallEffect
    data object ReportIncoming : CallEffect
    data object ReportOutgoingConnected : CallEffect
    /**
     * Ending reports use a callUUID, kept separate from the callId used in signaling.
     */
    data class ReportEnded(val reason: CallEndReason, val callUUID: String) : CallEffect

    // 铃声与提示音
    data object StartRinging : CallEffect
    data object StopRinging : CallEffect
    data class PlayTone(val tone: CallTone) : CallEffect
    data object StopTone : CallEffect
}
