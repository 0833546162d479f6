/*
 * Stand-in core (see Mobile.kt): attachments of 1:1 messages (attachment.*) and of group messages
 * (group.sendAttachment, group.sendImages, group.sendVoice). A sent file is copied into this core's `attachments/`
 * folder (images scaled to 1920 px unless originals are asked for, with a thumbnail); its bytes go to the server's blob
 * store when the message is transmitted, and a receiving core fetches them on demand.
 * Attachment states (the app's AttachmentState): 0 pending (not here yet), 1 downloading, 2 ready, 3 failed, 4 expired.
 */
package com.quanolor.aioachat.mobile

import java.awt.image.BufferedImage
import java.io.File
import java.net.URLConnection
import javax.imageio.ImageIO
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

private const val MAX_IMAGE_PX = 1920
private const val THUMB_PX = 240

/** One attachment of a message, in the shape of the app's AttachmentDto. */
@Serializable
internal class Att(
    val blobId: String, val idx: Int, val name: String? = null, val mime: String? = null, var size: Long = 0,
    var localPath: String? = null, var thumbPath: String? = null, val hasThumb: Boolean = false, var state: Int = 0,
    val width: Int? = null, val height: Int? = null, val durationMs: Int? = null, val waveform: String? = null,
)

internal fun Core.attachmentMethod(method: String, p: JsonObject, ctx: CallCtx): JsonElement? = when (method) {
    "attachment.list" -> obj("attachments" to message(p.req("msgId")).attachments.onEach(Att::refresh).map(::attJson))
    "attachment.send", "group.sendAttachment" -> {
        val file = source(p.req("filePath"))
        val mime = mimeOf(file.name)
        val kind = p.str("kind") ?: mime.substringBefore('/').takeIf { it == "image" || it == "video" } ?: "file"
        obj("msgId" to sendWith(p, kind, p.str("caption"), listOf(store(file, 0, kind == "image" && p.bool("originals") != true))).msgId)
    }
    "attachment.sendImages", "group.sendImages" -> {
        val files = p.strings("filePaths").orEmpty().ifEmpty { throw RpcError(Codes.BAD_REQUEST, "no images") }.map(::source)
        obj("msgId" to sendWith(p, "image", null, files.mapIndexed { i, f -> store(f, i, p.bool("originals") != true) }).msgId)
    }
    "attachment.sendVoice", "group.sendVoice" -> {
        val att = store(source(p.req("filePath")), 0, false, p.long("durationMs")?.toInt(), p.str("waveform"))
        obj("msgId" to sendWith(p, "voice", null, listOf(att)).msgId)
    }
    "attachment.fetch" -> obj().also { fetch(p.req("blobId"), ctx) }
    "attachment.fetchThumb" -> {
        val (m, att) = find(p.req("blobId"))
        if (att.thumbPath?.let(::File)?.isFile != true && att.hasThumb) {
            server().blob(att.blobId + ".thumb")?.let {
                att.thumbPath = File(dataDir, "attachments/${att.blobId}.thumb.jpg").apply { parentFile.mkdirs(); writeBytes(it.bytes) }.path
                attachmentWritten(m)
            }
        }
        obj("thumbPath" to att.thumbPath?.takeIf { File(it).isFile })
    }
    "attachment.localPath" -> obj("localPath" to find(p.req("blobId")).second.apply { refresh() }.localPath)
    // The account's other devices hear of it (attachment.viewed), to fetch it when they download what was viewed elsewhere.
    "attachment.markViewed" -> obj().also { server().post(me(), me().userId, "attachment.viewed", obj("blobId" to p.req("blobId"))) }
    else -> null
}

/** attachment.viewed from another device of the account: fetched here when attachment.configureDownloads says viewedElsewhere. */
internal fun Core.attachmentReceive(env: Envelope) {
    val blobId = env.p.req("blobId")
    if (env.type == "attachment.viewed" && st.downloads.bool("viewedElsewhere") == true) runCatching { fetch(blobId, CallCtx()) }
}

/** A received file is fetched at once when attachment.configureDownloads says includeFiles and it is within maximumFileBytes. */
internal fun Core.autoDownload(m: Msg) {
    if (m.kind != "file" || st.downloads.bool("includeFiles") != true) return
    val limit = st.downloads.long("maximumFileBytes")
    m.attachments.filter { limit == null || it.size <= limit }.forEach { runCatching { fetch(it.blobId, CallCtx()) } }
}

/** The attachments of an envelope's message, as a receiving core keeps them: not downloaded yet. */
internal fun receivedAttachments(p: JsonObject) = (p["attachments"] as? List<*>).orEmpty().map {
    json.decodeFromJsonElement(Att.serializer(), it as JsonElement).apply { localPath = null; thumbPath = null; state = 0 }
}

/** Puts a message's files into the server's blob store; the list the envelope carries. */
internal fun Core.upload(m: Msg): List<JsonElement> = m.attachments.map { att ->
    val file = File(att.localPath ?: throw RpcError(Codes.NOT_FOUND, "no file for ${att.blobId}"))
    server().putBlob(att.blobId, Blob(file.readBytes(), file.extension))
    att.thumbPath?.let { server().putBlob(att.blobId + ".thumb", Blob(File(it).readBytes(), "jpg")) }
    att.state = 2
    attJson(Att(att.blobId, att.idx, att.name, att.mime, att.size, hasThumb = att.hasThumb, width = att.width, height = att.height, durationMs = att.durationMs, waveform = att.waveform))
}

/** Files under `attachments/` that no message refers to any more go. */
internal fun Core.cleanAttachments() {
    val kept = st.messages.values.flatMap { m -> m.attachments.flatMap { listOf(it.localPath, it.thumbPath) } }.toSet()
    File(dataDir, "attachments").listFiles()?.filter { it.path !in kept }?.forEach(File::delete)
    changed("attachment")
}

internal fun Att.refresh() {
    if (localPath?.let(::File)?.isFile != true) {
        localPath = null
        if (state == 2) state = 0
    }
}

private fun attJson(a: Att) = json.encodeToJsonElement(Att.serializer(), a)

private fun mimeOf(name: String) = URLConnection.guessContentTypeFromName(name)
    ?: mapOf("m4a" to "audio/mp4", "pdf" to "application/pdf", "webp" to "image/webp")[name.substringAfterLast('.').lowercase()]
    ?: "application/octet-stream"

private fun source(path: String) = File(path).takeIf { it.isFile } ?: throw RpcError(Codes.BAD_REQUEST, "no file $path")

/** Copies [file] into `attachments/` (an image scaled down when [scale] and over 1920 px) with its size and thumbnail. */
private fun Core.store(file: File, idx: Int, scale: Boolean, durationMs: Int? = null, waveform: String? = null): Att {
    val blobId = randomId()
    val dir = File(dataDir, "attachments").apply { mkdirs() }
    val target = File(dir, "$blobId.${file.extension.lowercase()}")
    val mime = mimeOf(file.name)
    val image = if (mime.startsWith("image/")) runCatching { ImageIO.read(file) }.getOrNull() else null
    if (image != null && scale && maxOf(image.width, image.height) > MAX_IMAGE_PX) {
        ImageIO.write(scaled(image, MAX_IMAGE_PX), target.extension.takeIf { it == "png" } ?: "jpg", target)
    } else {
        file.copyTo(target)
    }
    val out = if (image != null) ImageIO.read(target) else null
    val thumb = image?.let { File(dir, "$blobId.thumb.jpg").apply { ImageIO.write(scaled(it, THUMB_PX), "jpg", this) } }
    // A file of this core's own (a failed message's, sent again) keeps the name it was first sent under.
    val name = st.messages.values.flatMap { it.attachments }.firstOrNull { it.localPath == file.path }?.name ?: file.name
    return Att(
        blobId, idx, name, mime, target.length(), target.path, thumb?.path, thumb != null, 2,
        out?.width, out?.height, durationMs, waveform,
    )
}

private fun scaled(image: BufferedImage, px: Int): BufferedImage {
    val f = minOf(1.0, px.toDouble() / maxOf(image.width, image.height))
    val w = maxOf(1, (image.width * f).toInt())
    val h = maxOf(1, (image.height * f).toInt())
    return BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply {
        createGraphics().apply { drawImage(image, 0, 0, w, h, null); dispose() }
    }
}

/** A new message to the peer (or the group of `convId`) with [atts]; offline, it stays failed (3) with its files and the send fails, as chat.sendText does. */
private fun Core.sendWith(p: JsonObject, kind: String, caption: String?, atts: List<Att>): Msg {
    val id = me()
    val conv = p.str("convId")?.let { conv(group(it).convId) } ?: directConv(p.req("peerUserId"))
    val m = Msg(
        msgId = randomId(), convId = conv.convId, senderUserId = id.userId, senderDeviceId = id.deviceId, sentAt = now(),
        kind = kind, body = caption, outgoing = true, verified = true, attachments = atts,
    )
    st.messages[m.msgId] = m
    try {
        transmit(m)
    } finally {
        changed("attachment", conv.convId)
    }
    return m
}

private fun Core.find(blobId: String): Pair<Msg, Att> =
    st.messages.values.firstNotNullOfOrNull { m -> m.attachments.firstOrNull { it.blobId == blobId }?.let { m to it } }
        ?: throw RpcError(Codes.NOT_FOUND, "no attachment $blobId")

private fun Core.attachmentWritten(m: Msg) {
    written(m.convId)
    changed("attachment", m.convId)
}

/** Downloads a blob from the server: 1 while it runs, then 2; a blob the server lost: 3, an expired one: 4. */
private fun Core.fetch(blobId: String, ctx: CallCtx) {
    val (m, att) = find(blobId)
    att.refresh()
    if (att.localPath != null) return
    att.state = 1
    attachmentWritten(m)
    try {
        if (ctx.cancelled) throw RpcError(Codes.CANCELLED, "cancelled")
        val blob = server().blob(blobId)
        if (blob == null) {
            val expired = server().isExpired(blobId)
            att.state = if (expired) 4 else 3
            throw if (expired) RpcError(Codes.GONE, "gone") else RpcError(Codes.NOT_FOUND, "not_found")
        }
        att.localPath = File(dataDir, "attachments/$blobId.${blob.ext}").apply { parentFile.mkdirs(); writeBytes(blob.bytes) }.path
        att.size = blob.bytes.size.toLong()
        att.state = 2
    } catch (e: RpcError) {
        if (att.state == 1) att.state = if (e.code == Codes.CANCELLED) 0 else 3
        throw e
    } finally {
        attachmentWritten(m)
    }
}
