/*
 * Copies a document the user picked into its own uniquely named cache directory, so every
 * attachment gets a local file path. copyPickerUriToCache asks the resolver for the MIME type and
 * display name, lets normalizePickerFileName turn them into a file name, then streams the bytes
 * while counting them against MAX_ATTACHMENT_BYTES. Any failure deletes the partial copy and its
 * directory and yields null.
 */
package com.quanolor.aioachat.ui.chat

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.util.UUID

private const val MAX_ATTACHMENT_BYTES = 209715200L

// Copies the picked content into a fresh cache directory; returns the copy's path or null on failure.
fun copyPickerUriToCache(context: Context, uri: Uri): String? {
    val resolver = context.contentResolver
    val type = resolver.getType(uri)
    val displayName = resolver.query(uri, arrayOf("_display_name"), null, null, null)?.use { cursor ->
        if (cursor.moveToFirst()) cursor.getString(0) else null
    }
    val directory = File(context.cacheDir, "chat-media-" + UUID.randomUUID())
    val target = File(directory, normalizePickerFileName(displayName, type?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }))
    return runCatching {
        check(directory.mkdirs()) { "unable to create attachment cache" }
        val input = checkNotNull(resolver.openInputStream(uri)) { "unable to open attachment" }
        input.use {
            target.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var total = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    total += read
                    // The total is checked before the chunk is written, so a stream that crosses
                    // the cap throws inside runCatching and that chunk is never written.
                    check(total <= MAX_ATTACHMENT_BYTES) { "attachment exceeds 200 MiB" }
                    output.write(buffer, 0, read)
                }
            }
        }
        target.absolutePath
    }.getOrElse {
        target.delete()
        directory.deleteRecursively()
        null
    }
}

// Strips control characters and path separators; falls back to "attachment" plus a sanitised extension.
fun normalizePickerFileName(displayName: String?, extension: String?): String {
    val safeName = Regex("[\\u0000-\\u001F\\u007F/\\\\]").replace(displayName ?: "", "_").trim()
    // A name made only of replaced characters such as "/" still passes as "_"; only blank, "." or
    // ".." falls back, e.g. null with extension "tar.gz" gives "attachment.targz".
    if (safeName.isNotEmpty() && safeName != "." && safeName != "..") return safeName
    val cleanExtension = extension?.let { Regex("[^A-Za-z0-9]").replace(it, "") }?.takeIf { it.isNotEmpty() }
    return "attachment" + (cleanExtension?.let { ".$it" } ?: "")
}
