/*
 * Shows a moment post's images, or its video, in a full-screen viewer. Each blob's local path and
 * load failure live in two Compose state maps, and each item's load state is read from them. When
 * the viewer selects an item, the view model loads it and the result fills the path map, which
 * recomposes the list. Saving copies a downloaded file to the gallery and shows a toast, while the
 * favorite action applies to the whole post.
 */
package com.quanolor.aioachat.ui.moments

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.MomentImageDto
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.ui.chat.saveLocalMediaToGallery
import com.quanolor.aioachat.ui.preview.FilePreviewLoad
import com.quanolor.aioachat.ui.preview.MediaViewerActions
import com.quanolor.aioachat.ui.preview.MediaViewerItem
import com.quanolor.aioachat.ui.preview.MediaViewerKind
import com.quanolor.aioachat.ui.preview.MediaViewerScreen
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

@Composable
fun MomentMediaViewer(
    dto: MomentPostDto,
    images: List<MomentImageDto>,
    imageBlobId: String,
    localPath: String?,
    model: MomentsViewModel,
    isVideo: Boolean = false,
    onClose: () -> Unit
) {
    // Keyed on imageBlobId, so opening a different blob starts with fresh maps. The caller's
    // localPath is seeded here so the opened item shows READY at once.
    val paths = remember(imageBlobId) {
        mutableStateMapOf<String, String?>().also { if (localPath != null) it[imageBlobId] = localPath }
    }
    val failures = remember(imageBlobId) { mutableStateMapOf<String, Boolean>() }
    val scope = rememberCoroutineScope()
    val context: Context = LocalContext.current
    // Rebuilt on every recomposition. A known path takes precedence over a failure flag, so a
    // loaded item is READY even if an earlier attempt failed.
    val viewerItems = images.map { image ->
        val path = paths[image.blobId]
        MediaViewerItem(
            id = image.blobId,
            messageId = dto.postId,
            kind = if (isVideo) {
                MediaViewerKind.VIDEO
            } else {
                MediaViewerKind.IMAGE
            },
            fileName = "",
            localPath = path,
            thumbPath = if (isVideo) {
                dto.videoPoster?.localPath
            } else {
                null
            },
            load = when {
                path != null -> FilePreviewLoad.READY
                failures[image.blobId] == true -> FilePreviewLoad.FAILED
                else -> FilePreviewLoad.DOWNLOADING
            }
        )
    }
    // When imageBlobId is not in images, indexOfFirst gives -1, which is coerced to 0 so the
    // viewer opens on the first item.
    val initialIndex = images.indexOfFirst { it.blobId == imageBlobId }.coerceAtLeast(0)
    // The item argument is ignored; favoriting always targets the post.
    val onToggleFavorite: (MediaViewerItem) -> Unit = remember(model, dto) {
        { model.favorite(dto) }
    }
    val onSaveItem: (MediaViewerItem) -> Unit = remember(context, isVideo, scope) {
        { item ->
            val path = item.localPath
            // Items with no local path yet, such as ones still downloading, are not saved.
            if (path != null) {
                scope.launch {
                    val saved = saveLocalMediaToGallery(context, path, isVideo)
                    Toast.makeText(
                        context,
                        if (saved) R.string.s_saved_cdfab96f else R.string.s_couldn_t_save_40525a73,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
    // Clears any earlier failure and loads the item's image, recording a failure if loading throws.
    val onLoadItem: (MediaViewerItem) -> Unit = remember(model, scope, failures, paths) {
        { item ->
            failures.remove(item.id)
            scope.launch {
                try {
                    paths[item.id] = model.loadVisibleImage(item.id)
                } catch (e: CancellationException) {
                    // Rethrown so that cancelling the scope when the viewer leaves composition is
                    // not recorded as a load failure.
                    throw e
                } catch (e: Exception) {
                    failures[item.id] = true
                }
            }
        }
    }
    MediaViewerScreen(
        items = viewerItems,
        initialIndex = initialIndex,
        actions = MediaViewerActions(
            favorite = onToggleFavorite,
            saveToGallery = onSaveItem
        ),
        onSelect = onLoadItem,
        onDismiss = onClose,
        showSystemBars = true
    )
}
