/*
 * Stateless facade that forwards group-chat media actions to the core RPC layer. Each method packs
 * its arguments into a serializable params class, encodes it with the shared rpcJson into a
 * JsonElement, and hands it to AioaCore under a fixed method name. Recall uses the plain call and
 * discards the reply. The three send methods use callCancellable with a caller-supplied token and
 * decode the reply as MsgIdResult to return the new message id. Nothing is kept between calls, so
 * the methods have no required order.
 */
package com.quanolor.aioachat.core.data.repository

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.model.MsgIdResult
import com.quanolor.aioachat.core.data.rpcJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

/**
 * 群聊内部媒体操作 —— 撤回 / 发图片 / 发语音 / 发附件。
 *
 * 无状态 object 门面, 全部委托给 [AioaCore.call]/[AioaCore.callCancellable]。
 */
object GroupMediaRepository {
    /**
     * 撤回消息。
     *
     * RPC: `group.recall { convId, msgId }`
     */
    suspend fun recall(convId: String, msgId: String) {
        // No token is passed, so this call can't be cancelled through the token mechanism; any
        // reply is ignored.
        AioaCore.call(
            "group.recall",
            rpcJson.encodeToJsonElement(RecallParams(convId, msgId)),
        )
    }

    /**
     * 发图片 ([originals]=true 发原图)。可取消, 走 `callCancellable`。
     *
     * RPC: `group.sendImages { convId, filePaths, originals? }`
     */
    suspend fun sendImages(
        token: String,
        convId: String,
        filePaths: List<String>,
        originals: Boolean = false,
    ): MessageId {
        // The token goes first, so the caller can cancel the upload later under that same token.
        val resp = AioaCore.callCancellable(
            token,
            "group.sendImages",
            rpcJson.encodeToJsonElement(ImagesParams(convId, filePaths, originals)),
        )
        // The reply must decode as MsgIdResult; a reply that doesn't match that shape makes
        // decoding throw instead of returning an id.
        return rpcJson.decodeFromJsonElement<MsgIdResult>(resp).msgId
    }

    /**
     * 发语音。可取消, 走 `callCancellable`。
     *
     * RPC: `group.sendVoice { convId, filePath, durationMs, waveform? }`
     */
    suspend fun sendVoice(
        token: String,
        convId: String,
        filePath: String,
        durationMs: Int,
        waveform: String? = null,
    ): MessageId {
        // durationMs and waveform pass through unchanged; a null waveform stays null in the
        // params.
        val resp = AioaCore.callCancellable(
            token,
            "group.sendVoice",
            rpcJson.encodeToJsonElement(VoiceParams(convId, filePath, durationMs, waveform)),
        )
        // The reply is decoded the same way as in sendImages.
        return rpcJson.decodeFromJsonElement<MsgIdResult>(resp).msgId
    }

    /**
     * 发本地文件。可取消, 走 `callCancellable`。
     *
     * RPC: `group.sendAttachment { convId, filePath, kind, caption?, originals? }`
     */
    suspend fun sendAttachment(
        token: String,
        convId: String,
        filePath: String,
        kind: String,
        caption: String? = null,
        originals: Boolean = false,
    ): MessageId {
        // Caption and originals go into the params as given, with originals always a concrete true
        // or false.
        val resp = AioaCore.callCancellable(
            token,
            "group.sendAttachment",
            rpcJson.encodeToJsonElement(AttachmentParams(convId, filePath, kind, caption, originals)),
        )
        // The reply is decoded the same way as in sendImages.
        return rpcJson.decodeFromJsonElement<MsgIdResult>(resp).msgId
    }

    // JSON 信封。
    @Serializable
    data class RecallParams(val convId: String, val msgId: String)

    /**
     * originals is nullable with a null default, but sendImages always fills it with a concrete
     * Boolean.
     */
    @Serializable
    data class ImagesParams(
        val convId: String,
        val filePaths: List<String>,
        val originals: Boolean? = null,
    )

    /**
     * waveform defaults to null, so a voice message can be built with only path and duration.
     */
    @Serializable
    data class VoiceParams(
        val convId: String,
        val filePath: String,
        val durationMs: Int,
        val waveform: String? = null,
    )

    /**
     * caption and originals are nullable, so a caller can leave them unset.
     */
    @Serializable
    data class AttachmentParams(
        val convId: String,
        val filePath: String,
        val kind: String,
        val caption: String? = null,
        val originals: Boolean? = null,
    )
}
