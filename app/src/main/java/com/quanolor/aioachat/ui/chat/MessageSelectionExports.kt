/*
 * Exports selected chat messages in three ways: as a share Intent that pairs text with
 * FileProvider URIs, or by copying local attachment files, or a text fallback, into MediaStore
 * collections on the IO dispatcher. The gallery and Downloads paths both go through
 * copyIntoMediaStore. That function picks a non-colliding display name with uniqueDisplayName,
 * inserts a row, then streams the bytes through writeOrRemove, which deletes the row if writing
 * fails. Each bulk save returns a SelectionExportResult counting successful copies and attachments
 * without a usable file. Failures become false or are left out of the count; they are never
 * thrown.
 */
package com.quanolor.aioachat.ui.chat

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.OutputStream
import java.net.URLConnection
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 多选转发：把消息转为「纯文本 + 附件」的系统分享 Intent。 */
internal fun buildSelectionMailIntent(
    context: Context,
    selection: List<ChatMessageUi>,
    senderName: (ChatMessageUi) -> String,
): Intent {
    // Each message becomes a block of sender, the localized date-time of sentAt, and the body
    // (empty when null). Blocks are separated by a blank line.
    val text = selection.joinToString("\n\n") { message ->
        "${senderName(message)} ${DateFormat.getDateTimeInstance().format(Date(message.sentAt))}\n${message.body.orEmpty()}"
    }
    // Attachments with a null or blank local path, or whose URI lookup throws, are dropped
    // silently. So the stream list can be shorter than the total attachment count.
    val attachments = selection
        .flatMap { it.attachments }
        .mapNotNull { attachment ->
            val path = attachment.localPath?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            runCatching {
                FileProvider.getUriForFile(context, "${context.packageName}.files", File(path))
            }.getOrNull()
        }
    // ACTION_SEND_MULTIPLE with a wildcard type lets mixed file kinds travel in one Intent. The
    // read-grant flag is added so the receiving app can open the attached content URIs.
    return Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        type = "*/*"
        putExtra(Intent.EXTRA_TEXT, text)
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(attachments))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

/**
 * 用 MediaStore 把一个文件拷入媒体集（Downloads / Pictures 等），经 ContentResolver 写出。
 * 任一步失败都返回 false。
 */
private fun copyIntoMediaStore(
    context: Context,
    source: File,
    collection: Uri,
    relativePath: String,
): Boolean = runCatching {
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, uniqueDisplayName(context, collection, source.name))
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType(source))
        // RELATIVE_PATH is a Q-and-later column, so older versions insert the row without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        }
    }
    // A null insert ends the copy with false before any stream is opened.
    val uri = context.contentResolver.insert(collection, values) ?: return false
    writeOrRemove(context, uri) { output -> source.inputStream().use { input -> input.copyTo(output) } }
}.getOrDefault(false)

/**
 * Writes a row just inserted at [uri]; false when no stream opens or the write throws. A row whose
 * write did not complete is removed so that no empty file is left behind.
 */
private fun writeOrRemove(context: Context, uri: Uri, write: (OutputStream) -> Unit): Boolean {
    // use(write) yields Unit, so the comparison is true whenever a stream opened and write
    // returned normally. A null stream or a thrown exception gives false.
    val written = runCatching { context.contentResolver.openOutputStream(uri)?.use(write) != null }.getOrDefault(false)
    if (!written) context.contentResolver.delete(uri, null, null)
    return written
}

/**
 * Falls back to a generic binary type when neither the extension nor the file's leading bytes
 * are recognized.
 */
private fun mimeType(file: File): String =
    URLConnection.guessContentTypeFromName(file.name)
        ?: file.inputStream().buffered().use { URLConnection.guessContentTypeFromStream(it) }
        ?: "application/octet-stream"

/** 把一个本地图片 / 视频文件保存到系统相册（Pictures/AIOAchat）；文件不存在时返回 false。 */
suspend fun saveLocalMediaToGallery(
    context: Context,
    path: String,
    video: Boolean,
): Boolean = withContext(Dispatchers.IO) {
    val file = File(path)
    if (!file.isFile) return@withContext false
    val collection = if (video) {
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    } else {
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }
    copyIntoMediaStore(context, file, collection, "${Environment.DIRECTORY_PICTURES}/AIOAchat/")
}

/**
 * 把多选消息里的全部文件保存到系统「下载」（Download/AIOAchat）。
 * 没有文件类附件但有文本时，把文本合成一个 .txt 落盘。
 */
suspend fun saveSelectionToDownloads(
    context: Context,
    selection: List<ChatMessageUi>,
): SelectionExportResult = withContext(Dispatchers.IO) {
    val attachments = selection.flatMap { it.attachments }
    val files = attachments.mapNotNull { attachment ->
        attachment.localPath?.takeIf { it.isNotBlank() }
            ?.let { File(it) }
            ?.takeIf { it.isFile }
    }
    // Only attachments without a path count as missing here. An attachment whose path is set but
    // whose file is gone is neither exported nor counted.
    val missing = attachments.count { it.localPath.isNullOrBlank() }
    val text = selectionCopyText(selection)

    var exported = 0
    // Files are copied only on Q and later. Below that, every file contributes 0, and the text
    // fallback is also skipped whenever files is non-empty.
    files.forEach { file ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            copyIntoMediaStore(context, file, MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                "${Environment.DIRECTORY_DOWNLOADS}/AIOAchat/")
        ) exported += 1
    }
    // 无文件可下载但有文本：写成 .txt。
    if (files.isEmpty() && text != null) {
        if (writeTextIntoDownloads(context, text)) exported += 1
    }
    SelectionExportResult(exported = exported, skippedUndownloaded = missing)
}

/**
 * 把多选消息里所有图片 / 视频附件保存到系统相册（Pictures/AIOAchat）。
 * 没有本地文件的附件计入 missing。
 */
suspend fun saveSelectionToGallery(
    context: Context,
    selection: List<ChatMessageUi>,
): SelectionExportResult = withContext(Dispatchers.IO) {
    // An attachment counts as media only when its mime starts with image/ or video/. A null mime
    // excludes it.
    val media = selection
        .flatMap { it.attachments }
        .filter { it.mime?.startsWith("image/") == true || it.mime?.startsWith("video/") == true }
    var exported = 0
    var missing = 0
    media.forEach { attachment ->
        val file = attachment.localPath?.takeIf { it.isNotBlank() }
            ?.let { File(it) }
            ?.takeIf { it.isFile }
        // Unlike the Downloads export, missing here also covers attachments whose path is set but
        // whose file no longer exists.
        if (file == null) {
            missing += 1
            return@forEach
        }
        val collection = if (attachment.mime?.startsWith("video/") == true) {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        if (copyIntoMediaStore(context, file, collection, "${Environment.DIRECTORY_PICTURES}/AIOAchat/")) {
            exported += 1
        }
    }
    SelectionExportResult(exported = exported, skippedUndownloaded = missing)
}

/** 把多选消息里的全部文本原样拼成可复制文本（逐条原文，不带发送人/时间）。 */
fun selectionCopyText(selection: List<ChatMessageUi>): String? =
    selection.mapNotNull { it.body?.takeIf(String::isNotBlank) }
        .takeIf { it.isNotEmpty() }
        ?.joinToString("\n")

/** 在媒体集内给出不重名的显示名：按完整显示名比对，重名自动追加 (1)、(2)…。 */
private fun uniqueDisplayName(context: Context, collection: Uri, name: String): String {
    // Example: "photo.jpg" gives base "photo" and ext ".jpg", so the candidates run photo.jpg,
    // photo(1).jpg, photo(2).jpg. A name without a dot keeps an empty extension, giving
    // "notes(1)".
    val dot = name.lastIndexOf('.')
    val base = if (dot == -1) name else name.substring(0, dot)
    val ext = name.substringAfterLast('.', missingDelimiterValue = "")
        .let { if (it.isEmpty()) "" else ".$it" }
    var candidate = name
    var n = 1
    while (true) {
        // This runs one exact-name query per candidate. A null cursor ends the search with the
        // current candidate. A cursor with a first row marks the name as taken, and the loop tries
        // the next numbered suffix.
        val taken = context.contentResolver.query(
            collection,
            arrayOf(MediaStore.MediaColumns.DISPLAY_NAME),
            "${MediaStore.MediaColumns.DISPLAY_NAME} = ?",
            arrayOf(candidate),
            null,
        )?.use { it.moveToFirst() } ?: return candidate
        if (!taken) return candidate
        candidate = "$base($n)$ext"
        n += 1
    }
}

/** 把文本实际写成 Downloads 下的 .txt 文件（无文件类附件时的兜底）。 */
private fun writeTextIntoDownloads(context: Context, text: String): Boolean = runCatching {
    val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
    val values = ContentValues().apply {
        put(
            MediaStore.MediaColumns.DISPLAY_NAME,
            uniqueDisplayName(context, collection, "聊天记录.txt"),
        )
        put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/AIOAchat/")
        }
    }
    // This is the same insert-then-write sequence as copyIntoMediaStore, but the content is the
    // joined message text encoded as UTF-8.
    val uri = context.contentResolver.insert(collection, values) ?: return false
    writeOrRemove(context, uri) { output -> output.bufferedWriter(Charsets.UTF_8).use { it.write(text) } }
}.getOrDefault(false)
