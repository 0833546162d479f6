package com.quanolor.aioachat.ui.preview

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.AttachmentState
import com.quanolor.aioachat.ui.chat.ChatAttachmentUi
import com.quanolor.aioachat.ui.chat.ChatMessageUi
import com.quanolor.aioachat.ui.chat.ChatViewModel
import com.quanolor.aioachat.ui.chat.saveSelectionToGallery
import kotlinx.coroutines.launch

/**
 * Wires [MediaViewerScreen] to chat state. For the image/video attachments of the given messages, it:
 *
 *  - observes the attachment records so items pick up downloads as they finish
 *  - derives each item's load state (ready, downloading or failed)
 *  - exposes per-item actions: open message, favorite, save to gallery, and retry of a failed download
 */
@Composable
fun MediaViewerHost(
    state: MediaViewerHostState,
    model: ChatViewModel,
    onOpenMessage: (ChatMessageUi) -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Latest attachment records by blobId, replacing the ones held by the messages.
    val updated = remember(state) { mutableStateMapOf<String, ChatAttachmentUi>() }
    // blobIds whose retried download failed.
    val failed = remember(state) { mutableStateMapOf<String, Boolean>() }

    // Refresh attachment records as they download.
    LaunchedEffect(state) {
        // One collector per message, all cancelled and restarted when state changes. The two maps
        // are recreated for the new state at the same time.
        state.messages.forEach { m ->
            launch {
                model.observeMediaAttachments(m.msgId).collect { attachments ->
                    attachments.forEach { nu ->
                        updated[nu.blobId] = nu
                    }
                }
            }
        }
    }

    // Attachments are ordered by idx within each message, and messages keep their given order.
    val pairs = state.messages.flatMap { m ->
        m.attachments.sortedBy { it.idx }.map { m to it }
    }

    val items: List<MediaViewerItem> = pairs.map { (m, a) ->
        val effective = updated[a.blobId] ?: a
        val local = effective.localPath?.takeIf { it.isNotBlank() }
        val load = when {
            local != null -> FilePreviewLoad.READY
            // A usable local path wins over any failure flag or state, so a finished download
            // shows as ready even after a failed retry. A blank path counts as no path.
            failed[effective.blobId] == true || effective.state == AttachmentState.FAILED || effective.state == AttachmentState.EXPIRED -> FilePreviewLoad.FAILED
            else -> FilePreviewLoad.DOWNLOADING
        }
        MediaViewerItem(
            id = effective.blobId,
            messageId = m.msgId,
            kind = if (m.kind == "image") MediaViewerKind.IMAGE else MediaViewerKind.VIDEO,
            fileName = effective.name ?: effective.blobId,
            localPath = local,
            thumbPath = effective.thumbPath,
            load = load,
        )
    }

    // If the clicked blobId is not among the items, indexOfFirst gives -1, which becomes 0, so the
    // viewer opens at the first item. An empty list also gives 0.
    val initialIndex = items.indexOfFirst { it.id == state.clickedBlobId }.coerceAtLeast(0)

    fun pairFor(item: MediaViewerItem): Pair<ChatMessageUi, ChatAttachmentUi>? =
        pairs.firstOrNull { it.second.blobId == item.id }

    val actions = MediaViewerActions(
        forward = { item -> pairFor(item)?.first?.let { m -> onClose(); onOpenMessage(m) } },
        favorite = { item -> pairFor(item)?.first?.let { model.favorite(it) } },
        saveToGallery = { item ->
            val pair = pairFor(item)
            if (pair != null) {
                val (m, a) = pair
                // Uses the latest record so a save picks up a download that finished after the
                // message was built.
                val effective = updated[a.blobId] ?: a
                // Export just this attachment, taking the mime type from the message kind when it is missing.
                val mediaMsg = listOf(
                    m.copy(
                        attachments = listOf(
                            effective.copy(mime = effective.mime ?: if (m.kind == "image") "image/jpeg" else "video/mp4")
                        )
                    )
                )
                scope.launch {
                    val r = saveSelectionToGallery(context, mediaMsg)
                    // Any exported file counts as saved, even if others were skipped.
                    val toast = when {
                        r.exported > 0 -> context.getString(R.string.s_saved_cdfab96f)
                        r.skippedUndownloaded > 0 -> context.getString(R.string.s_some_attachments_aren_t_downloaded_yet_a_b3778123)
                        else -> context.getString(R.string.s_couldn_t_save_40525a73)
                    }
                    Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
                }
            }
        },
    )

    // Retry handler that clears the failure flag and re-fetches.
    val retry: (MediaViewerItem) -> Unit = { item ->
        failed.remove(item.id)
        scope.launch {
            val ok = model.fetchMediaAttachment(item.id)
            // Only a false result marks the item failed. Because the flag was removed first, the
            // item shows as downloading while the fetch runs.
            if (!ok) failed[item.id] = true
        }
    }

    MediaViewerScreen(
        items = items,
        initialIndex = initialIndex,
        actions = actions,
        onSelect = retry,
        onDismiss = onClose,
    )
}
