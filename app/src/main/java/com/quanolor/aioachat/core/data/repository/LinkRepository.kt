/*
 * Wraps the core's device-link RPCs as typed suspend calls. Each method names an RPC, encodes its
 * parameters with rpcJson, and decodes the JSON result into a model, throwing when the core
 * returns null. Calls tied to a sessionId go through callCancellable, so cancelAwait can abort
 * them by that id. begin and cancel use plain call.
 */
package com.quanolor.aioachat.core.data.repository

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.core.data.model.AdoptedDeviceLink
import com.quanolor.aioachat.core.data.model.AuthorizedDeviceLink
import com.quanolor.aioachat.core.data.model.DeviceLinkCode
import com.quanolor.aioachat.core.data.model.DeviceLinkOffer
import com.quanolor.aioachat.core.data.model.LinkHistoryMode
import com.quanolor.aioachat.core.data.model.LinkTargetPlatform
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

object LinkRepository {
    suspend fun begin(): DeviceLinkOffer =
        decode(AioaCore.call("device.link.begin"))

    /**
     * timeoutSeconds is clamped to 1..600 before it is sent, so 0 becomes 1 and 900 becomes 600.
     * Only the code field of the decoded result is returned.
     */
    suspend fun await(sessionId: String, timeoutSeconds: Int = 600): String =
        decodeCode(
            AioaCore.callCancellable(
                sessionId,
                "device.link.await",
                rpcJson.encodeToJsonElement(
                    AwaitParams.serializer(),
                    AwaitParams(timeoutSeconds.coerceIn(1, 600)),
                ),
            ),
        )

    /** 提交扫码内容（去除首尾空白），返回连接码。 */
    suspend fun prepare(sessionId: String, qr: String): String =
        decodeCode(
            AioaCore.callCancellable(
                sessionId,
                "device.link.prepare",
                rpcJson.encodeToJsonElement(PrepareParams.serializer(), PrepareParams(qr.trim())),
            ),
        )

    /** 取消当前阻塞中的 [await]。 */
    fun cancelAwait(sessionId: String) {
        // Aborts only the in-flight cancellable call for this sessionId. Unlike cancel, it sends
        // no device.link.cancel RPC.
        AioaCore.cancel(sessionId)
    }

    suspend fun cancel() {
        AioaCore.call("device.link.cancel")
    }

    suspend fun adopt(sessionId: String): AdoptedDeviceLink =
        decode(AioaCore.callCancellable(sessionId, "device.link.adopt"))

    /**
     * platform is sent as its Int wireValue and history as its string wireValue. history defaults
     * to None.
     */
    suspend fun authorize(
        sessionId: String,
        platform: LinkTargetPlatform,
        history: LinkHistoryMode = LinkHistoryMode.None,
    ): AuthorizedDeviceLink =
        decode(
            AioaCore.callCancellable(
                sessionId,
                "device.link.authorize",
                rpcJson.encodeToJsonElement(
                    AuthorizeParams.serializer(),
                    AuthorizeParams(platform.wireValue, history.wireValue),
                ),
            ),
        )

    /**
     * The reified T lets one helper decode any result type. A null result throws
     * IllegalStateException through error.
     */
    private inline fun <reified T> decode(result: JsonElement?): T =
        rpcJson.decodeFromJsonElement(result ?: error("核心返回空结果"))

    /**
     * A null code inside a decoded result also raises the empty-result error.
     */
    private fun decodeCode(result: JsonElement?): String =
        result?.let { decode<DeviceLinkCode>(it).code }
            ?: error("核心返回空结果")

    @Serializable
    data class AwaitParams(val timeoutSeconds: Int = 600)

    @Serializable
    data class PrepareParams(val qr: String)

    /**
     * The history default matches authorize's default, so a payload built without it still carries
     * None's wire value.
     */
    @Serializable
    data class AuthorizeParams(val platform: Int, val history: String = LinkHistoryMode.None.wireValue)
}
