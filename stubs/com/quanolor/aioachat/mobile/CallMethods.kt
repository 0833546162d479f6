/*
 * Stand-in core (see Mobile.kt): call signalling (call.invite, call.ringing, call.answer, call.candidates,
 * call.negotiate, call.hangup), the call log (call.log) and the ICE servers (call.iceServers), and the call envelopes
 * a core receives. A signal goes to the peer's devices and this account's other devices, and comes out of their cores
 * as the `call.signal` event; the call log is a "callLog" message in the 1:1 chat on both sides.
 */
package com.quanolor.aioachat.mobile

import java.net.URI
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** The call of a "callLog" message, in the shape of the app's CallDto. */
@Serializable
internal class CallRecord(val outcome: String, val durationSec: Int)

private val SIGNALS = setOf("invite", "ringing", "answer", "candidates", "negotiate", "hangup")

internal fun Core.callMethod(method: String, p: JsonObject): JsonElement? = when (val verb = method.removePrefix("call.")) {
    in SIGNALS -> obj().also {
        if (!connected) throw RpcError(Codes.NETWORK, "not connected", retryable = true)
        val signal = JsonObject(p - "peerUserId" + mapOf("kind" to JsonPrimitive(verb), "sentAt" to JsonPrimitive(now())))
        server().post(me(), p.req("peerUserId"), "call.signal", signal)
    }
    "log" -> obj("messageId" to callLog(p))
    "iceServers" -> {
        val host = URI(server().url).host ?: "localhost"
        obj("urls" to listOf("stun:$host:3478", "turn:$host:3478?transport=udp"), "username" to me().userId, "credential" to randomId())
    }
    else -> null
}

internal fun Core.callReceive(env: Envelope) {
    val outgoing = env.from == me().userId
    val peer = if (outgoing) env.to else env.from
    when (env.type) {
        "call.signal" -> emit(
            "call.signal", *env.p.map { it.key to it.value }.toTypedArray(),
            "peerUserId" to peer, "senderDeviceId" to env.fromDevice, "fromSelf" to outgoing, "messageId" to env.envId.toString(),
        )
        "call.log" -> {
            val msgId = env.p.req("msgId")
            if (msgId in st.messages) return
            val conv = directConv(peer)
            st.messages[msgId] = Msg(
                envId = env.envId, msgId = msgId, convId = conv.convId, senderUserId = env.from, senderDeviceId = env.fromDevice,
                sentAt = env.p.long("sentAt") ?: now(), kind = "callLog", state = if (outgoing) 1 else 2, outgoing = outgoing,
                verified = true, call = CallRecord(env.p.req("outcome"), env.p.long("durationSec")?.toInt() ?: 0),
            )
            written(conv.convId)
        }
    }
}

/** The caller's log of a call: one message per call (its id is the call's), sent on to the peer while online. */
private fun Core.callLog(p: JsonObject): String {
    val msgId = p.req("callId")
    if (msgId in st.messages) return msgId
    val id = me()
    val peer = p.req("peerUserId")
    val conv = directConv(peer)
    val record = CallRecord(p.req("outcome"), p.long("durationSec")?.toInt() ?: 0)
    val m = Msg(
        msgId = msgId, convId = conv.convId, senderUserId = id.userId, senderDeviceId = id.deviceId, sentAt = now(),
        kind = "callLog", outgoing = true, verified = true, call = record,
    )
    st.messages[msgId] = m
    if (connected) {
        m.envId = server().post(
            id, peer, "call.log",
            obj("msgId" to msgId, "sentAt" to m.sentAt, "outcome" to record.outcome, "durationSec" to record.durationSec),
        )
        m.state = 1
    }
    written(conv.convId)
    return msgId
}
