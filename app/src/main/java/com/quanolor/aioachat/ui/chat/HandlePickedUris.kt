/*
 * Copies up to nine picked URIs into cache files on the IO dispatcher, warns with short toasts
 * about dropped or unreadable picks, then hands the files to the view model. If every readable
 * file has an image MIME type, they go as one image batch; otherwise each is sent as its own
 * attachment.
 */
package com.quanolor.aioachat.ui.chat

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.State
import com.quanolor.aioachat.ui.settings.AppPreferencesSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handlePickedUris(uris: List<Uri>, context: Context, tooManyAttachmentsLabel: String, filesUnreadableSkippedLabel: String, viewModel: ChatViewModel, preferences: State<AppPreferencesSnapshot>) {
    // Only the first nine URIs are copied, so a tenth and later pick is never read.
    val picked = uris.take(9)
    // Each entry pairs the cached file path with its MIME type
    val pickedAttachments = withContext(Dispatchers.IO) {
        picked.mapNotNull { uri ->
            val path = copyPickerUriToCache(context, uri)
            path?.let { Pair(it, context.contentResolver.getType(uri)) }
        }
    }
    if (uris.size > 9) Toast.makeText(context, tooManyAttachmentsLabel, Toast.LENGTH_SHORT).show()
    // A null cache path drops that entry, so any size gap means at least one copy failed.
    if (pickedAttachments.size != picked.size) {
        Toast.makeText(context, filesUnreadableSkippedLabel, Toast.LENGTH_SHORT).show()
    }
    val images = pickedAttachments.filter { it.second?.startsWith("image/") == true }.map { it.first }
    // Example: three images plus one PDF send four separate attachments, while zero readable files
    // send nothing.
    if (images.size == pickedAttachments.size && images.isNotEmpty()) {
        viewModel.sendImages(images, preferences.value.sendOriginalImages)
    } else {
        pickedAttachments.forEach { item ->
            viewModel.sendAttachment(item.first, item.second, sendOriginals = preferences.value.sendOriginalImages)
        }
    }
}
