/*
 * Shows a full-screen crop step for a new moments cover photo and turns the framed area into a
 * JPEG file. The composable decodes the picked image off the main thread and keeps the zoom and
 * offset itself. CropFrame reports each drag or zoom back through its callback, so Reset and Done
 * always read the values the user last saw. On Done, cropCoverJpeg maps those values back to
 * source pixels, cuts and scales that region, and writes it to the cache folder. The resulting
 * file goes to onCropped; a failure only shows a message and leaves the screen open.
 */
package com.quanolor.aioachat.ui.moments

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.design.DSMoments
import com.quanolor.aioachat.ui.me.CropFrame
import com.quanolor.aioachat.ui.me.frameScale
import com.quanolor.aioachat.ui.me.readAvatarSource
import java.io.File
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passed to CropFrame as the zoom limit, so cropCoverJpeg never receives a zoom above what
 * CropFrame allows with it.
 */
private const val MAX_COVER_ZOOM = 4f
/**
 * Crops narrower than this keep their own width and are not scaled up; only wider crops are shrunk
 * to it.
 */
private const val MAX_COVER_WIDTH = 1280

/**
 * Full-screen crop of a picked cover photo: the user drags and zooms it in a frame of the cover's
 * shape (height 0.9 of the width); Reset puts it back, and Done hands on the framed part as a JPEG
 * in the cache folder.
 */
@Composable
fun CoverCropScreen(uri: Uri, onCancel: () -> Unit, onCropped: (File) -> Unit) {
    val context = LocalContext.current
    val aspect = DSMoments.coverAspect.value
    // The state is null while the image is still loading, then holds the decode result. Keying on
    // uri restarts the load when a different photo is passed in.
    val source by produceState<Result<Bitmap>?>(null, uri) {
        value = withContext(Dispatchers.IO) { runCatching { readAvatarSource(context, uri) } }
    }
    // Zoom over the frame-filling scale; offset of the image centre from the frame centre, in frame widths.
    var zoom by remember(uri) { mutableFloatStateOf(1f) }
    var offset by remember(uri) { mutableStateOf(Offset.Zero) }
    var cropFailed by remember(uri) { mutableStateOf(false) }
    // Null both while loading and after a failed read, which disables Reset and Done in either
    // case.
    val bitmap = source?.getOrNull()
    BackHandler(onBack = onCancel)
    // Consumes touches so the feed below gets none.
    Column(Modifier.fillMaxSize().background(Color.Black).pointerInput(Unit) {}.statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onCancel) {
                AppIconImage(AppIcon.ChevronLeft, 24.dp, Color.White, contentDescription = stringResource(R.string.moments_cover_crop_back))
            }
            Text(stringResource(R.string.moments_cover_crop_title), color = Color.White, style = MaterialTheme.typography.titleMedium)
            Spacer(Modifier.weight(1f))
            TextButton(onClick = { zoom = 1f; offset = Offset.Zero }, enabled = bitmap != null) {
                Text(stringResource(R.string.moments_cover_crop_reset))
            }
            // Done is the only place a crop happens. A null result sets cropFailed and keeps the
            // screen up, and a later successful Done clears the flag.
            Button(
                onClick = {
                    val file = bitmap?.let { cropCoverJpeg(context, it, aspect, zoom, offset) }
                    cropFailed = file == null
                    if (file != null) onCropped(file)
                },
                enabled = bitmap != null,
            ) { Text(stringResource(R.string.moments_cover_crop_done)) }
        }
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.Center) {
            if (bitmap != null) {
                // This callback is the only writer of zoom and offset apart from Reset.
                CropFrame(bitmap, aspect, MAX_COVER_ZOOM, zoom, offset, stringResource(R.string.moments_cover_crop_title)) { newZoom, newOffset ->
                    zoom = newZoom
                    offset = newOffset
                }
            }
            when {
                // A read failure takes precedence, so at most one of the two messages shows.
                source?.isFailure == true -> Text(stringResource(R.string.moments_cover_read_failed), color = Color.White)
                cropFailed -> Text(stringResource(R.string.moments_cover_crop_failed), color = Color.White)
            }
        }
    }
}

/** The framed part of [bitmap] as a JPEG of at most [MAX_COVER_WIDTH] wide in the cache folder; null when that fails. */
private fun cropCoverJpeg(context: Context, bitmap: Bitmap, aspect: Float, zoom: Float, offset: Offset): File? = runCatching {
    // scale is frame widths per source pixel, so the frame spans 1/scale pixels across. For
    // example, with frameScale at 0.001 and zoom 2, scale is 0.002, and on a 2000x1500 bitmap with
    // aspect 0.9 that gives width 500 and height 450.
    val scale = frameScale(bitmap, aspect) * zoom
    val width = (1 / scale).roundToInt().coerceIn(1, bitmap.width)
    val height = (aspect / scale).roundToInt().coerceIn(1, bitmap.height)
    // Offset is in frame widths, so dividing by scale turns it into pixels. Continuing the
    // example, offset.x 0.1 moves the window 50 px left: 1000 - 250 - 50 = 700. The clamp keeps
    // the window inside the bitmap.
    val left = (bitmap.width / 2f - width / 2f - offset.x / scale).roundToInt().coerceIn(0, bitmap.width - width)
    val top = (bitmap.height / 2f - height / 2f - offset.y / scale).roundToInt().coerceIn(0, bitmap.height - height)
    val framed = Bitmap.createBitmap(bitmap, left, top, width, height)
    val outWidth = min(width, MAX_COVER_WIDTH)
    // The output height comes from the aspect again rather than from the cropped height, so the
    // file keeps the cover shape exactly. In the example, 500 wide gives 450 high.
    val scaled = Bitmap.createScaledBitmap(framed, outWidth, (outWidth * aspect).roundToInt().coerceAtLeast(1), true)
    // The temp-file name gets a unique middle part, so repeated crops do not overwrite each other.
    // A false return from compress throws through check and ends in null.
    File.createTempFile("moment-cover-", ".jpg", context.cacheDir).also { file ->
        file.outputStream().use { check(scaled.compress(Bitmap.CompressFormat.JPEG, 90, it)) }
    }
}.getOrNull()
