/*
 * Shows the given identity's QR card and saves a screenshot of that card to the device gallery.
 * MeQrCodeScreen asks ContactRepository to encode the user's card string and passes it to
 * QrCardContent, which renders it as a ZXing bitmap with a logo drawn over its center. The white
 * card records its window bounds on every layout. The save button uses those bounds to copy that
 * region of the activity window through PixelCopy, then writes the result as a PNG through
 * MediaStore. Saving needs both a laid-out card and a non-null encoded value, and its outcome
 * appears as a text line under the card.
 */
package com.quanolor.aioachat.ui.me

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.quanolor.aioachat.R
import com.quanolor.aioachat.core.data.model.IdentitySummary
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSColorsLight
import com.quanolor.aioachat.design.DSQRCard
import com.quanolor.aioachat.ui.common.UserAvatar
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 我的二维码：顶栏返回 + 卡片（标题行、二维码卡、「保存到相册」按钮），底部显示保存结果提示。
 */
@Composable
fun MeQrCodeScreen(
    identity: IdentitySummary,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AioaTheme.colors
    val card = DSQRCard.current
    // Null covers both "still encoding" and "encoding failed"; either way the spinner shows and
    // the save button stays disabled.
    var cardValue by remember { mutableStateOf<String?>(null) }
    var saveMessage by remember { mutableStateOf<String?>(null) }
    // True for the whole of one save, from capture to write. It disables the button, so a second
    // tap cannot start a parallel save, and it switches the label to the saving text.
    var saving by remember { mutableStateOf(false) }
    // 二维码卡片在窗口中的位置，保存时按此区域截图
    var qrCardBounds by remember { mutableStateOf<Rect?>(null) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Both strings are resolved here during composition because the click lambda and the coroutine
    // are not composable and cannot call stringResource.
    val savedMessage = stringResource(R.string.me_qr_saved)
    val savedFailedPattern = stringResource(R.string.me_qr_save_failed)

    // 二维码内容由 ContactRepository 编码；失败时保持 null（显示加载指示）
    LaunchedEffect(identity.userId) {
        // Keyed on userId, so a different identity is encoded again. runCatching swallows any
        // encoding exception, which leaves the value null and keeps the spinner showing with no
        // retry.
        cardValue = runCatching { ContactRepository.encodeCard(identity.userId) }.getOrNull()
    }

    Column(
        modifier = modifier.fillMaxSize().background(colors.discoverBackground),
    ) {
        Row(
            Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier.width(44.dp).clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                AppIconImage(
                    AppIcon.ChevronLeft,
                    24.dp,
                    colors.discoverTitle,
                    contentDescription = stringResource(R.string.me_qr_back),
                )
            }
        }

        Column(
            modifier =
                Modifier
                    .padding(horizontal = card.outerInset)
                    .clip(RoundedCornerShape(card.outerCorner))
                    .background(colors.discoverRow),
        ) {
            Row(
                Modifier.fillMaxWidth().height(card.headerHeight).padding(horizontal = card.headerPadding),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.width(card.headerIconBox), contentAlignment = Alignment.Center) {
                    AppIconImage(AppIcon.PersonAdd, card.headerIconGlyph, card.headerIconTint)
                }
                // Places the title so it starts headerTextLeading from the row's left edge. For
                // example, with leading 56, padding 12 and icon box 24, the spacer is 20.
                Spacer(Modifier.width(card.headerTextLeading - card.headerPadding - card.headerIconBox))
                Text(
                    text = stringResource(R.string.me_qr_header),
                    color = colors.discoverTitle,
                    fontSize = card.headerTitleSize.value.sp,
                )
            }

            Box(
                Modifier.fillMaxWidth().padding(bottom = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Only this box is captured on save, so its window bounds are refreshed on every
                // layout and the screenshot follows its current position. The saved image is
                // whatever pixels the window shows there at that moment.
                Box(
                    modifier =
                        Modifier
                            .padding(horizontal = card.cardInset)
                            .fillMaxWidth()
                            .height(376.87.dp)
                            .clip(RoundedCornerShape(card.cardCorner))
                            .background(Color.White)
                            .onGloballyPositioned { qrCardBounds = it.boundsInWindow() },
                ) {
                    QrCardContent(identity, cardValue, card)
                }
            }

            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(card.actionHeight)
                        .clickable(
                            enabled = !saving && cardValue != null,
                            onClick = {
                                val activity = findActivity(context)
                                val bounds = qrCardBounds
                                if (activity != null && bounds != null) {
                                    // Runs in the composition's scope, so leaving the screen
                                    // cancels a save that is still in progress.
                                    scope.launch {
                                        saving = true
                                        val result =
                                            runCatching {
                                                // Suspends until the PixelCopy callback arrives. A
                                                // failed copy, a failed MediaStore write or a
                                                // missing permission all end up as the exception in
                                                // result.
                                                val bitmap = captureWindowRegion(activity, bounds)
                                                saveQrCardToGallery(context, bitmap)
                                            }
                                        val error = result.exceptionOrNull()
                                        saveMessage =
                                            if (error == null) {
                                                savedMessage
                                            } else {
                                                // Fills the failure pattern with the exception's
                                                // message, or with an empty string when the
                                                // exception has no message.
                                                String.format(savedFailedPattern, error.message ?: "")
                                            }
                                        saving = false
                                    }
                                } else {
                                    // Reached when no Activity is found in the context chain or
                                    // the card has not been laid out yet. The failure is reported
                                    // immediately, with no coroutine and with an empty detail.
                                    saveMessage = String.format(savedFailedPattern, "")
                                }
                            },
                        ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = if (saving) stringResource(R.string.me_qr_saving) else stringResource(R.string.me_qr_save),
                    color = colors.linkBlue,
                    fontSize = card.actionTextSize.value.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }

        // The last result stays visible until the next save replaces it.
        saveMessage?.let {
            Text(
                text = it,
                modifier = Modifier.padding(16.dp),
                color = colors.settingsSecondary,
                fontSize = 13.sp,
            )
        }
    }
}

@Composable
private fun QrCardContent(identity: IdentitySummary, cardValue: String?, card: DSQRCard) {
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(start = card.avatarLeading, top = card.avatarTop)) {
            UserAvatar(
                identity.userId.value,
                identity.username,
                card.avatar,
                cornerRadius = card.avatarCorner,
            )
            Spacer(Modifier.width(card.avatarGap))
            Column {
                Text(
                    text = identity.username,
                    color = DSColorsLight.discoverTitle,
                    fontSize = card.nameSize.value.sp,
                )
                Spacer(Modifier.height(card.nameToSubtitle))
                // Shows at most the first 12 characters of the user id.
                Text(
                    text = stringResource(R.string.me_user_id, identity.userId.value.take(12)),
                    color = DSColorsLight.settingsSecondary,
                    fontSize = card.subtitleSize.value.sp,
                )
            }
        }

        Spacer(Modifier.height(card.codeTop))

        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Box(Modifier.size(card.code), contentAlignment = Alignment.Center) {
                if (cardValue != null) {
                    // Keyed on the content, so the 640×640 bitmap is built once per value rather
                    // than on every recomposition. Image then scales it to the card.code box.
                    val bitmap = remember(cardValue) { qrBitmapWithErrorCorrectionH(cardValue, 640) }
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = stringResource(R.string.me_qr_content_description),
                        modifier = Modifier.fillMaxSize(),
                    )
                    // 二维码中间的绿底 logo
                    Box(
                        modifier =
                            Modifier
                                .size(card.logo)
                                .clip(RoundedCornerShape(card.logoCorner))
                                .background(DSColorsLight.brandGreen),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The glyph is 60% of the logo box; for example, a 40dp logo gets a 24dp
                        // icon.
                        AppIconImage(AppIcon.Chat, card.logo * 0.6f, Color.White, true)
                    }
                } else {
                    CircularProgressIndicator()
                }
            }
        }

        Spacer(Modifier.height(card.captionTop))
        Text(
            text = stringResource(R.string.me_scan_add),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            color = DSColorsLight.settingsSecondary,
            fontSize = card.captionSize.value.sp,
            textAlign = TextAlign.Center,
        )
    }
}

// 用 PixelCopy 截取窗口中给定区域（宽高至少 1px）
private suspend fun captureWindowRegion(activity: Activity, bounds: Rect): Bitmap {
    // Float bounds are truncated to whole pixels and clamped to at least 1, because
    // Bitmap.createBitmap rejects a zero size. For example, left 16.4 and right 340.9 give
    // (324.5).toInt() = 324.
    val width = (bounds.right - bounds.left).toInt().coerceAtLeast(1)
    val height = (bounds.bottom - bounds.top).toInt().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // The right and bottom edges are derived from left/top plus the truncated size, not from the
    // float right/bottom. This keeps the source rect exactly the bitmap's size; in the example
    // above it spans 16 to 340.
    val rect =
        android.graphics.Rect(
            bounds.left.toInt(),
            bounds.top.toInt(),
            bounds.left.toInt() + width,
            bounds.top.toInt() + height,
        )
    // PixelCopy reports through a callback on the main looper, and the continuation is resumed
    // exactly once: with the filled bitmap on success, with an exception otherwise.
    return suspendCancellableCoroutine { cont ->
        PixelCopy.request(
            activity.window,
            rect,
            bitmap,
            { result ->
                if (result == PixelCopy.SUCCESS) {
                    cont.resume(bitmap)
                } else {
                    // The non-success PixelCopy result code is put into the exception message, and
                    // the caller shows that message to the user.
                    cont.resumeWithException(
                        IllegalStateException(activity.getString(R.string.me_qr_err_pixelcopy_failed, result)),
                    )
                }
            },
            Handler(Looper.getMainLooper()),
        )
    }
}

private fun findActivity(context: Context): Activity? {
    var current = context
    // LocalContext may be a wrapper around the Activity, so the loop follows the baseContext
    // chain. It returns null once it reaches a context that is not a wrapper.
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

// 生成无边距、H 级纠错的黑白二维码位图
private fun qrBitmapWithErrorCorrectionH(content: String, size: Int): Bitmap {
    // Level H tolerates the most damage of the QR levels, which matters because the logo covers
    // the code's center. Margin 0 lets the modules fill the whole bitmap with no quiet zone.
    val hints =
        mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 0,
        )
    // ZXing scales the module grid to the requested size, so the matrix is size × size and each
    // entry maps to one pixel.
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    // Writes every pixel one by one; with size 640 that is 409,600 setPixel calls, black for set
    // modules and white otherwise.
    for (x in 0 until size) {
        for (y in 0 until size) {
            bitmap.setPixel(x, y, if (matrix[x, y]) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
        }
    }
    return bitmap
}

// Android 10+ 经 MediaStore 写入 Pictures/AIOAchat；更早版本需已授予写存储权限
@Throws(IOException::class)
private fun saveQrCardToGallery(context: Context, bitmap: Bitmap) {
    // The millisecond timestamp keeps names from repeated saves apart.
    val fileName = "aioachat-qrcode-" + System.currentTimeMillis() + ".png"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values =
            ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/AIOAchat")
            }
        // On Android 10 and above no storage permission is checked. A null URI aborts through
        // error(), which throws IllegalStateException, and the caller's runCatching turns it into
        // the failure message.
        val uri =
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: error(context.getString(R.string.me_qr_err_create_file))
        // A null stream and a false result from compress both abort the save. The quality argument
        // of 100 has no effect for PNG, which is lossless.
        context.contentResolver.openOutputStream(uri)?.use { stream ->
            check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                context.getString(R.string.me_qr_err_encode_failed)
            }
        } ?: error(context.getString(R.string.me_qr_err_write_file))
        return
    }
    // Below Android 10 this only checks the write permission; nothing here requests it.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
        PackageManager.PERMISSION_GRANTED
    ) {
        // insertImage returns null when the insert fails, and that is turned into an error.
        MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, fileName, null)
            ?: error(context.getString(R.string.me_qr_err_insert_failed))
        return
    }
    // Without the permission, the save fails with an IOException whose message is shown under the
    // card.
    throw IOException(context.getString(R.string.me_qr_err_permission_required))
}
