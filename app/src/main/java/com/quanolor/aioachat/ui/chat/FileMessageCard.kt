package com.quanolor.aioachat.ui.chat

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.AttachmentState
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIconImage

@Composable
fun FileMessageCard(
    fileName: String,
    byteSize: Long,
    state: AttachmentState,
    onClick: () -> Unit,
    onRetry: (() -> Unit)? = null,
) {
    val stateLabel = when (state) {
        AttachmentState.READY -> formatFileSize(byteSize)
        // PENDING and UNKNOWN share the not-downloaded label. EXPIRED below is the only state that
        // omits the size.
        AttachmentState.PENDING, AttachmentState.UNKNOWN -> stringResource(R.string.s_not_downloaded_5aff3d17, formatFileSize(byteSize))
        AttachmentState.TRANSFERRING -> stringResource(R.string.s_downloading_f0b642c3, formatFileSize(byteSize))
        AttachmentState.FAILED -> stringResource(R.string.s_download_failed_tap_to_retry_1c033fad, formatFileSize(byteSize))
        AttachmentState.EXPIRED -> stringResource(R.string.s_expired_1354374f)
    }
    val kind = FileKind.fromFileName(fileName)
    val fileTypeDescription = stringResource(R.string.s_file_7f71b6ad, fileName, stateLabel)
    val cardShape = RoundedCornerShape(6.dp)

    Row(
        modifier = Modifier
            .width(260.dp)
            .clip(cardShape)
            .semantics { this.contentDescription = fileTypeDescription }
            .combinedClickable(onLongClick = onRetry, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The name is shortened in the middle first so the extension stays visible, then
            // clipped at two lines.
            Text(text = middleTruncateFileName(fileName), color = AioaTheme.colors.chatListTitle, fontSize = 17.sp, overflow = TextOverflow.Clip, maxLines = 2)
            Spacer(modifier = Modifier.height(2.dp))
            Text(text = stateLabel, color = when (state) {
                AttachmentState.FAILED -> AioaTheme.colors.destructiveRed
                else -> AioaTheme.colors.chatListPreview
            }, fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        }
        Spacer(modifier = Modifier.width(12.dp))
        FileTypeIcon(
            kind = kind,
            isDownloaded = state == AttachmentState.READY,
            isTransferring = state == AttachmentState.TRANSFERRING,
        )
    }
}

@Composable
private fun FileTypeIcon(kind: FileKind, isDownloaded: Boolean, isTransferring: Boolean) {
    // UNKNOWN always uses its full color. Other kinds are faded to 18% until downloaded.
    val bgColor = if (kind != FileKind.UNKNOWN && !isDownloaded) kind.color.copy(alpha = 0.18f) else kind.color
    val iconBgColor = if (kind == FileKind.UNKNOWN) {
        Color.White.copy(alpha = 0.55f)
    } else if (isDownloaded) Color.White.copy(alpha = 0.35f) else kind.color.copy(alpha = 0.28f)
    val foldColor = if (kind == FileKind.UNKNOWN) Color(0xFF8C94AA) else if (isDownloaded) Color.White else kind.color

    Box(modifier = Modifier.size(37.dp, 46.dp), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawFilePage(this, bgColor, iconBgColor)
        }
        when {
            // The spinner replaces the kind icon while transferring, including for archives.
            isTransferring -> {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = foldColor, strokeWidth = 2.dp)
            }
            kind == FileKind.ARCHIVE -> {
                // 压缩包拉链图案：左右交错的齿 + 底部拉头
                Canvas(modifier = Modifier.size(8.dp, 28.dp)) {
                    // Six zipper teeth fill the top 62% of the height and alternate between the
                    // left and right halves. Each tooth is 90% of its row so a gap shows. At 28dp
                    // tall a row is about 2.9dp.
                    val lineH = size.height * 0.62f / 6f
                    repeat(6) { i ->
                        val y = i * lineH
                        val leftPad = if (i % 2 == 0) 0f else size.width / 2f
                        drawRect(color = foldColor, topLeft = Offset(leftPad, y), size = Size(size.width / 2f, lineH * 0.9f))
                    }
                    // The pull tab starts at 78% and is 22% tall, so it ends flush with the
                    // bottom.
                    val lastLineY = size.height * 0.78f
                    drawRoundRect(color = foldColor, topLeft = Offset(0f, lastLineY), size = Size(size.width, size.height * 0.22f))
                }
            }
            else -> {
                val icon = kind.icon
                if (icon != null) {
                    AppIconImage(icon, 17.dp, foldColor)
                } else {
                    // Labels longer than one character use 11sp so they fit the page.
                    Text(text = kind.label, color = foldColor, fontSize = if (kind.label.length > 1) 11.sp else 17.sp, fontWeight = FontWeight.Bold, maxLines = 1)
                }
            }
        }
    }
}

// 绘制带圆角、右上角折角的文件页
private fun drawFilePage(scope: DrawScope, fillColor: Color, cornerColor: Color) {
    // On the 37dp-wide page, fold is about 11.1dp and the corner radius r is about 3dp. The
    // top-right corner is cut diagonally instead of rounded.
    val fold = scope.size.width * 0.3f
    val r = scope.size.width * 0.08f
    val path = Path().apply {
        moveTo(r, 0f)
        lineTo(scope.size.width - fold, 0f)
        lineTo(scope.size.width, fold)
        lineTo(scope.size.width, scope.size.height - r)
        quadraticTo(scope.size.width, scope.size.height, scope.size.width - r, scope.size.height)
        lineTo(r, scope.size.height)
        quadraticTo(0f, scope.size.height, 0f, scope.size.height - r)
        lineTo(0f, r)
        quadraticTo(0f, 0f, r, 0f)
        close()
    }
    scope.drawPath(path, fillColor)
    // The flap triangle fills the diagonal cut, with a slightly rounded inner corner.
    val cornerPath = Path().apply {
        moveTo(scope.size.width - fold, 0f)
        lineTo(scope.size.width - fold, fold * 0.85f)
        quadraticTo(scope.size.width - fold, fold, scope.size.width - fold * 0.85f, fold)
        lineTo(scope.size.width, fold)
        close()
    }
    scope.drawPath(cornerPath, cornerColor)
}

/**
 * 中间省略文件名：头尾各保留一部分，中间用 … 连接。
 * 自动跳过文件扩展名不参与截断，始终显示完整扩展名。
 *
 * @param fileName 文件名（含扩展名）
 * @param maxChars 最大显示字符数（含 … 和扩展名）
 */
internal fun middleTruncateFileName(fileName: String, maxChars: Int = 34): String {
    // Names that already fit are returned unchanged, and so is everything when maxChars is under
    // 4. Example: a 40-char name ending in ".pdf" gives budget 34-4-1=29, so head 15 + "…" + tail
    // 14 + ".pdf" = 34 chars.
    if (fileName.length <= maxChars || maxChars < 4) return fileName

    val dotIndex = fileName.lastIndexOf('.')
    // A leading dot (".bashrc") or a trailing dot does not count as an extension, so the whole
    // name is truncated.
    val hasExtension = dotIndex > 0 && dotIndex < fileName.length - 1
    val extension = if (hasExtension) fileName.substring(dotIndex) else ""
    val baseName = if (hasExtension) fileName.substring(0, dotIndex) else fileName

    // 留出 扩展名 + 省略号 的位置
    val budgetForBase = (maxChars - extension.length - 1).coerceAtLeast(2)

    val headLen = (budgetForBase + 1) / 2
    val tailLen = budgetForBase / 2

    val head = baseName.take(headLen)
    val tail = baseName.takeLast(tailLen)
    return "$head…$tail$extension"
}
