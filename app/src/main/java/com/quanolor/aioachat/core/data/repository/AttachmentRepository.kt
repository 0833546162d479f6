/*
 * Wraps the attachment RPCs of the core layer. Each method builds a small serializable parameter
 * class, encodes it with rpcJson, sends it through AioaCore.call or, for calls tied to a target,
 * AioaCore.callCancellable, and decodes a result class where one is expected. observeAttachments
 * links list to refreshable, so the message's attachments are reloaded when matching "attachment"
 * changes arrive. The object keeps no mutable state of its own.
 */
package com.quanolor.aioachat.core.data.repository

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.MessageId
import com.quanolor.aioachat.core.data.TableChange
import com.quanolor.aioachat.core.data.refreshable
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.core.data.model.AttachmentListResult
import com.quanolor.aioachat.core.data.model.MsgIdResult
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

/** Attachment RPCs plus a change stream refreshed for one message. */
object AttachmentRepository {
    // Unscoped changes apply everywhere; scoped ones only to the matching scope.
    private fun matchesScope(scope: String, change: TableChange) =
        change.scope == null || change.scope == scope

    /**
     * Spreads a one-element array into refreshable's table arguments and filters changes through
     * matchesScope, with list(msgId) as the loader. For example, with scope "a", a change scoped
     * "b" is ignored, while one scoped "a" or with no scope triggers a reload.
     */
    fun observeAttachments(scope: String, msgId: String) = refreshable(
        *arrayOf("attachment"),
        matching = { matchesScope(scope, it) },
    ) { list(msgId) }

    /** Attachments for a message. */
    suspend fun list(msgId: String) =
        rpcJson.decodeFromJsonElement<AttachmentListResult>(
            AioaCore.call("attachment.list", rpcJson.encodeToJsonElement(MsgIdParams(msgId))),
        ).attachments

    /** Drains the attachment queue for the given target. */
    suspend fun drainQueue(target: String) {
        // Sends no parameter element. Only the target and the method name go to the cancellable
        // call.
        AioaCore.callCancellable(target, "attachment.drainQueue")
    }

    /** Configures automatic attachment downloads. */
    suspend fun configureAutomaticDownloads(
        includeFiles: Boolean,
        maximumFileBytes: Long? = null,
        viewedElsewhere: Boolean = true,
    ) {
        // viewedElsewhere defaults to true here. ConfigureDownloadsParams gives it no default, so
        // every call sets it explicitly.
        AioaCore.call(
            "attachment.configureDownloads",
            rpcJson.encodeToJsonElement(
                ConfigureDownloadsParams(
                    includeFiles = includeFiles,
                    maximumFileBytes = maximumFileBytes,
                    viewedElsewhere = viewedElsewhere,
                ),
            ),
        )
    }

    /** Requests the viewed-attachments snapshot. */
    suspend fun requestViewedSnapshot() {
        // Takes no parameters and ignores the call's result.
        AioaCore.call("attachment.requestViewed")
    }

    /** Marks a blob as viewed. */
    suspend fun markViewed(blobId: String) {
        // Encodes an ad hoc map, which yields the same single "blobId" key as BlobIdParams.
        AioaCore.call("attachment.markViewed", rpcJson.encodeToJsonElement(mapOf("blobId" to blobId)))
    }

    /** Download a peer blob. */
    suspend fun fetch(target: String, blobId: String) {
        // Goes through callCancellable with the target and discards whatever the call returns.
        AioaCore.callCancellable(target, "attachment.fetch", rpcJson.encodeToJsonElement(BlobIdParams(blobId)))
    }

    /**
     * Yields null when the response has no thumbPath, because ThumbPathResult defaults that field
     * to null.
     */
    suspend fun fetchThumb(blobId: String): String? =
        rpcJson.decodeFromJsonElement<ThumbPathResult>(
            AioaCore.call("attachment.fetchThumb", rpcJson.encodeToJsonElement(BlobIdParams(blobId))),
        ).thumbPath

    /**
     * Yields null when the response omits localPath, because LocalPathResult defaults that field
     * to null.
     */
    suspend fun localPath(blobId: String): String? =
        rpcJson.decodeFromJsonElement<LocalPathResult>(
            AioaCore.call("attachment.localPath", rpcJson.encodeToJsonElement(BlobIdParams(blobId))),
        ).localPath

    /**
     * Passes the non-null originals flag into SendParams' nullable field. Calls made from here
     * therefore always carry an explicit value. Returns the msgId decoded from MsgIdResult.
     */
    suspend fun send(
        target: String,
        peerUserId: String,
        filePath: String,
        kind: String? = null,
        caption: String? = null,
        originals: Boolean = false,
    ): MessageId =
        rpcJson.decodeFromJsonElement<MsgIdResult>(
            AioaCore.callCancellable(
                target,
                "attachment.send",
                rpcJson.encodeToJsonElement(
                    SendParams(peerUserId, filePath, kind, caption, originals),
                ),
            ),
        ).msgId

    /**
     * Sends durationMs as a plain Int and the optional waveform string unchanged. Returns the
     * resulting message id.
     */
    suspend fun sendVoice(
        target: String,
        peerUserId: String,
        filePath: String,
        durationMs: Int,
        waveform: String? = null,
    ): MessageId =
        rpcJson.decodeFromJsonElement<MsgIdResult>(
            AioaCore.callCancellable(
                target,
                "attachment.sendVoice",
                rpcJson.encodeToJsonElement(SendVoiceParams(peerUserId, filePath, durationMs, waveform)),
            ),
        ).msgId

    /**
     * Sends all file paths in one call and gets back a single message id for the whole batch.
     */
    suspend fun sendImages(
        target: String,
        peerUserId: String,
        filePaths: List<String>,
        originals: Boolean = false,
    ): MessageId =
        rpcJson.decodeFromJsonElement<MsgIdResult>(
            AioaCore.callCancellable(
                target,
                "attachment.sendImages",
                rpcJson.encodeToJsonElement(SendImagesParams(peerUserId, filePaths, originals)),
            ),
        ).msgId

    /**
     * Request body for list. Its field name must match the key the RPC expects.
     */
    @Serializable
    data class MsgIdParams(val msgId: String)

    @Serializable
    data class BlobIdParams(val blobId: String)

    /**
     * Response shape for fetchThumb. A missing field decodes as null.
     */
    @Serializable
    data class ThumbPathResult(val thumbPath: String? = null)

    @Serializable
    data class LocalPathResult(val localPath: String? = null)

    /**
     * maximumFileBytes is nullable, so callers can leave the limit unset.
     */
    @Serializable
    data class ConfigureDownloadsParams(
        val includeFiles: Boolean,
        val maximumFileBytes: Long? = null,
        val viewedElsewhere: Boolean,
    )

    /**
     * kind, caption and originals are optional. send always fills originals.
     */
    @Serializable
    data class SendParams(
        val peerUserId: String,
        val filePath: String,
        val kind: String? = null,
        val caption: String? = null,
        val originals: Boolean? = null,
    )

    /**
     * Request body for sendVoice. Only waveform is optional.
     */
    @Serializable
    data class SendVoiceParams(
        val peerUserId: String,
        val filePath: String,
        val durationMs: Int,
        val waveform: String? = null,
    )

    /**
     * Request body for sendImages. filePaths is sent as a JSON array.
     */
    @Serializable
    data class SendImagesParams(
        val peerUserId: String,
        val filePaths: List<String>,
        val originals: Boolean? = null,
    )
}
