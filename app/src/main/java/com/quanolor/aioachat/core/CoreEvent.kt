/*
 * Converts a named event with an optional JSON payload into a typed CoreEvent value. The
 * companion's from() picks the variant by name and reads each field through small extension
 * helpers that return defaults instead of failing when a key is absent. Any name it does not
 * recognise becomes Unknown, which keeps the raw payload. Call-signal payloads may also carry a
 * batch of ICE candidates, which candidateFrom parses one entry at a time.
 */
package com.quanolor.aioachat.core

import com.quanolor.aioachat.core.data.repository.CallCandidate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The interface is sealed, so a when over CoreEvent can cover every variant without an else
 * branch.
 */
sealed interface CoreEvent {
    data class Typing(val conversationId: String, val userId: String, val active: Boolean) : CoreEvent
    data class UpdateProgress(val state: String, val received: Long, val total: Long) : CoreEvent
    data class ConnectionState(val state: String, val attempt: Int) : CoreEvent
    data class Error(val message: String) : CoreEvent
    data class IdentityChanged(val userId: String) : CoreEvent
    data object UpgradeRequired : CoreEvent
    data class TableChanged(val table: String, val scope: String) : CoreEvent
    data class MessageReceived(val conversationId: String, val messageId: String) : CoreEvent
    data class MessageAccepted(val messageId: String, val envId: Long) : CoreEvent
    data class GhostRejected(val userId: String, val count: Int) : CoreEvent
    data object SessionRevoked : CoreEvent

    // 通话信令事件。
    data class CallSignal(
        val kind: String,
        val callId: String,
        val sdp: String?,
        val expiresAt: Long?,
        val reason: String?,
        val toDevice: String?,
        val peerUserId: String,
        val senderDeviceId: String,
        val fromSelf: Boolean,
        val sentAt: Long,
        val messageId: String,
        // trickle ICE 字段(无候选批/默认值则为空/null)。
        val cands: List<CallCandidate>? = null,
        val sdpType: String? = null,
        val seq: Int? = null,
    ) : CoreEvent
    /**
     * Holds events whose name from() does not match, so callers can still see the name and the raw
     * payload.
     */
    data class Unknown(val name: String, val payload: JsonElement?) : CoreEvent

    companion object {
        /**
         * Returns an empty string when the payload or the key is missing. A JSON null gives the
         * text "null", because JsonNull is a primitive whose content is "null". The jsonObject and
         * jsonPrimitive accessors throw if the payload or the value has another shape.
         */
        private fun JsonElement?.str(key: String): String = this?.jsonObject?.get(key)?.jsonPrimitive?.content ?: ""
        /**
         * Unlike str, this returns null for a missing key and for an explicit JSON null, so
         * optional fields stay absent rather than becoming text.
         */
        private fun JsonElement?.optStr(key: String): String? =
            this?.jsonObject?.get(key)?.takeIf { it !is JsonNull }?.jsonPrimitive?.content
        /**
         * A missing or non-numeric value gives 0. For example, "3" gives 3 and "x" gives 0.
         */
        private fun JsonElement?.int(key: String): Int =
            this?.jsonObject?.get(key)?.jsonPrimitive?.content?.toIntOrNull() ?: 0
        private fun JsonElement?.long(key: String): Long =
            this?.jsonObject?.get(key)?.jsonPrimitive?.content?.toLongOrNull() ?: 0L
        /**
         * Built on optStr, so a missing, null or unparseable value gives null rather than 0. This
         * keeps an absent expiry distinct from a zero one.
         */
        private fun JsonElement?.optLong(key: String): Long? = optStr(key)?.toLongOrNull()
        /**
         * The value must be "true", in any letter case, to give true. Any other text, or a missing
         * key, gives false.
         */
        private fun JsonElement?.bool(key: String): Boolean =
            this?.jsonObject?.get(key)?.jsonPrimitive?.content?.toBoolean() ?: false

        // 单条候选 JSON → CallCandidate;字段缺失/类型异常则跳过该条(null)。
        private fun candidateFrom(o: JsonObject): CallCandidate? {
            // The c and idx fields are required, while mid may be absent. For example,
            // {"c":"x","idx":"0"} gives CallCandidate("x", null, 0), and an idx of "a" makes the
            // whole entry null.
            val c = o["c"]?.let { (it as? JsonPrimitive)?.takeIf { p -> p !is JsonNull }?.content }
            val idx = (o["idx"] as? JsonPrimitive)?.takeIf { p -> p !is JsonNull }?.content?.toIntOrNull()
            val mid = (o["mid"] as? JsonPrimitive)?.takeIf { p -> p !is JsonNull }?.content
            return if (c != null && idx != null) CallCandidate(c, mid, idx) else null
        }

        /**
         * For call.signal, cands is null when the key is missing or is not an array. Array
         * elements that are not objects, or that candidateFrom rejects, are dropped, so the list
         * can be empty. The seq field goes through optStr, so a missing, null or non-integer value
         * leaves it null.
         */
        internal fun from(name: String, payload: JsonElement?): CoreEvent = when (name) {
            "typing" -> Typing(payload.str("conversationId"), payload.str("userId"), payload.bool("active"))
            "update.progress" -> UpdateProgress(payload.str("state"), payload.long("received"), payload.long("total"))
            "conn.state" -> ConnectionState(payload.str("state"), payload.int("attempt"))
            "error" -> Error(payload.str("message"))
            "identity.changed" -> IdentityChanged(payload.str("userId"))
            "client.upgradeRequired" -> UpgradeRequired
            "changed" -> TableChanged(payload.str("table"), payload.str("scope"))
            "message.received" -> MessageReceived(payload.str("conversationId"), payload.str("messageId"))
            "message.accepted" -> MessageAccepted(payload.str("messageId"), payload.long("envId"))
            "ghost.rejected" -> GhostRejected(payload.str("userId"), payload.int("count"))
            "session.revoked" -> SessionRevoked
            "call.signal" -> CallSignal(
                kind = payload.str("kind"),
                callId = payload.str("callId"),
                sdp = payload.optStr("sdp"),
                expiresAt = payload.optLong("expiresAt"),
                reason = payload.optStr("reason"),
                toDevice = payload.optStr("toDevice"),
                peerUserId = payload.str("peerUserId"),
                senderDeviceId = payload.str("senderDeviceId"),
                fromSelf = payload.bool("fromSelf"),
                sentAt = payload.long("sentAt"),
                messageId = payload.str("messageId"),
                // trickle ICE 字段:无候选批 → cands=null。
                cands = (payload?.jsonObject?.get("cands") as? JsonArray)?.mapNotNull { el ->
                    (el as? JsonObject)?.let { candidateFrom(it) }
                },
                sdpType = payload.optStr("sdpType"),
                seq = payload.optStr("seq")?.toIntOrNull(),
            )
            else -> Unknown(name, payload)
        }
    }
}
