package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme

/**
 * Chat bubble for a message's image attachments. With fewer than two images, each image is drawn
 * at its natural size. With two or more, they form a grid of 98-wide squares, two per row, next to
 * an expand/collapse pill. Expanded state is saved and keyed on the message id.
 */
@Composable
fun ImageGroupBubble(message: ChatMessageUi, onOpen: (ChatMessageUi, ChatAttachmentUi) -> Unit, onLongClick: (() -> Unit)? = null) {
    val attachments = message.attachments
    if (attachments.size < 2) {
        attachments.forEach { ImageAttachment(message, it, onOpen, onLongClick) }
        return
    }
    var expanded by rememberSaveable(message.msgId) { mutableStateOf(false) }
    val toggle = @Composable { GroupToggle(expanded, attachments.size, onLongClick) { expanded = !expanded } }
    // The toggle sits before the grid for outgoing messages and after it for incoming ones.
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = if (expanded) Alignment.Top else Alignment.CenterVertically) {
        if (message.outgoing) toggle()
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Collapsed groups show at most four images; the toggle still reports them all.
            (if (expanded) attachments else attachments.take(4)).chunked(2).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    row.forEach { ImageAttachment(message, it, onOpen, onLongClick, 98.dp) }
                }
            }
        }
        if (!message.outgoing) toggle()
    }
}

/** The pill that toggles an image group; collapsed, it names the total number of images. */
@Composable
private fun GroupToggle(expanded: Boolean, count: Int, onLongClick: (() -> Unit)?, onToggle: () -> Unit) {
    val label = if (expanded) stringResource(R.string.s_collapse_5d581564) else stringResource(R.string.s_expand_lld_images_35561585, count)
    Text(
        label,
        color = AioaTheme.colors.chatListPreview,
        fontSize = 13.sp,
        modifier = Modifier.background(AioaTheme.colors.chatListTimestamp.copy(alpha = 0.12f), RoundedCornerShape(50))
            .combinedClickable(onLongClick = onLongClick, onClick = onToggle).padding(horizontal = 12.dp, vertical = 7.dp),
    )
}

/** One image tile: a square of [fixedWidth], or sized from the image (wide ones 240 wide, tall ones 260 high). */
@Composable
private fun ImageAttachment(
    message: ChatMessageUi,
    attachment: ChatAttachmentUi,
    onOpen: (ChatMessageUi, ChatAttachmentUi) -> Unit,
    onLongClick: (() -> Unit)?,
    fixedWidth: Dp? = null,
) {
    // The thumbnail path is preferred; the local path is used only when no thumbnail path exists.
    val bitmap = rememberLocalBitmap(attachment.thumbPath ?: attachment.localPath, key = attachment.state)
    val sizeModifier = if (fixedWidth != null) Modifier.size(fixedWidth) else {
        // A positive metadata dimension wins over the bitmap's; with neither, a 120 square.
        val width = attachment.width?.takeIf { it > 0 } ?: bitmap?.width
        val height = attachment.height?.takeIf { it > 0 } ?: bitmap?.height
        if (width == null || height == null || width <= 0 || height <= 0) Modifier.size(120.dp) else {
            val aspectRatio = width.toFloat() / height
            // 0.9230769 is 240/260: wide images get a fixed width, tall ones a fixed height.
            if (aspectRatio >= 0.9230769f) Modifier.size(240.dp, (240f / aspectRatio).dp) else Modifier.size((aspectRatio * 260f).dp, 260.dp)
        }
    }
    Box(
        sizeModifier.clip(RoundedCornerShape(8.dp)).background(AioaTheme.colors.chatListTimestamp.copy(alpha = 0.08f))
            .combinedClickable(onLongClick = onLongClick) { onOpen(message, attachment) },
        contentAlignment = Alignment.Center,
    ) {
        if (bitmap != null) {
            Image(BitmapPainter(bitmap), null, Modifier.fillMaxSize(), contentScale = if (fixedWidth == null) ContentScale.Fit else ContentScale.Crop)
        } else {
            // Placeholder glyph shown while no bitmap is available; the tile keeps its size.
            Text("▧", color = AioaTheme.colors.chatListTimestamp)
        }
    }
}
