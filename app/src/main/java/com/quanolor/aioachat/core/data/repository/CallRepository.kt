/*
 * Wraps the call-signaling RPCs to the core: each suspend method packs its arguments into a
 * serializable params class, encodes it with rpcJson and sends it through AioaCore.call under a
 * "call.*" method name. Signaling methods ignore whatever the core returns, while log and
 * iceServers decode the reply and throw IllegalStateException when it is null. localDeviceId reads
 * the device ID from SessionRepository's identity and throws if no identity is present. The object
 * holds no state between calls, so methods can be invoked in any order the call flow needs.
 */
package com.quanolor.aioachat.core.data.repository

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.rpcJson
import kotlinx.serialization.Serializable

/** 电话（通讯）相关 RPC 封装：信令（带 toDevice 多设备）+ ICE 配置 + 通话记录 + 本机设备。 */
object CallRepository {

    @Serializable data class InviteParams(val peerUserId: String, val callId: String, val sdp: String,
        val expiresAt: Long)
    /**
     * The core's reply is discarded here, as in ringing, answer, candidates, negotiate and hangup.
     */
    suspend fun invite(peerUserId: String, callId: String, sdp: String, expiresAt: Long) {
        AioaCore.call("call.invite", rpcJson.encodeToJsonElement(
            InviteParams.serializer(), InviteParams(peerUserId, callId, sdp, expiresAt)))
    }

    @Serializable data class RingingParams(val peerUserId: String, val callId: String)
    suspend fun ringing(peerUserId: String, callId: String) {
        AioaCore.call("call.ringing", rpcJson.encodeToJsonElement(
            RingingParams.serializer(), RingingParams(peerUserId, callId)))
    }

    @Serializable data class AnswerParams(val peerUserId: String, val callId: String, val sdp: String)
    suspend fun answer(peerUserId: String, callId: String, sdp: String) {
        AioaCore.call("call.answer", rpcJson.encodeToJsonElement(
            AnswerParams.serializer(), AnswerParams(peerUserId, callId, sdp)))
    }

    @Serializable data class CandidatesParams(val peerUserId: String, val callId: String,
        val cands: List<CallCandidate>)
    suspend fun candidates(peerUserId: String, callId: String, cands: List<CallCandidate>) {
        // 空批次不发送
        if (cands.isEmpty()) return
        AioaCore.call("call.candidates", rpcJson.encodeToJsonElement(
            CandidatesParams.serializer(), CandidatesParams(peerUserId, callId, cands)))
    }

    @Serializable data class NegotiateParams(val peerUserId: String, val callId: String, val sdp: String,
        val sdpType: String, val seq: Int)
    /**
     * sdpType and seq are forwarded verbatim; no ordering or validation of seq happens on this
     * side.
     */
    suspend fun negotiate(peerUserId: String, callId: String, sdp: String, sdpType: String, seq: Int) {
        AioaCore.call("call.negotiate", rpcJson.encodeToJsonElement(NegotiateParams.serializer(),
            NegotiateParams(peerUserId, callId, sdp, sdpType, seq)))
    }

    @Serializable data class HangupParams(val peerUserId: String, val callId: String, val reason: String,
        val toDevice: String? = null)
    /** toDevice：可选，指定目标对端设备。 */
    suspend fun hangup(peerUserId: String, callId: String, reason: String, toDevice: String? = null) {
        /**
         * When toDevice is left null, the encoded params carry no specific target device.
         */
        AioaCore.call("call.hangup", rpcJson.encodeToJsonElement(
            HangupParams.serializer(), HangupParams(peerUserId, callId, reason, toDevice)))
    }

    @Serializable data class LogParams(val peerUserId: String, val callId: String, val outcome: String,
        val durationSec: Int)
    @Serializable data class LogResult(val messageId: String)
    /**
     * Returns the messageId the core assigns to the logged call; a null reply fails with error()
     * before decoding.
     */
    suspend fun log(peerUserId: String, callId: String, outcome: String, durationSec: Int): String =
        rpcJson.decodeFromJsonElement(LogResult.serializer(),
            AioaCore.call("call.log", rpcJson.encodeToJsonElement(
                LogParams.serializer(), LogParams(peerUserId, callId, outcome, durationSec)))
                ?: error("核心返回空结果")).messageId

    /**
     * Sends no params at all; a null reply throws instead of yielding empty ICE servers.
     */
    suspend fun iceServers(): IceServers =
        rpcJson.decodeFromJsonElement(IceServers.serializer(),
            AioaCore.call("call.iceServers") ?: error("核心返回空结果"))

    /** 本机当前设备 ID。 */
    suspend fun localDeviceId(): String = checkNotNull(SessionRepository.identity()).deviceId.value
}
