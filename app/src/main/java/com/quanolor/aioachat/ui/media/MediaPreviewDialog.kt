/*
 * Shows a full-screen black dialog that previews a local file as an image, a video or a PDF, or
 * else offers to open it in another app. The kind comes from the MIME type or the file extension,
 * and each kind has its own private composable. A close icon is drawn over every kind. The PDF
 * document and the VideoView are tied to composition, so they are closed or stopped when the
 * preview leaves. Files of any other kind are handed to the system through the Uri returned by
 * MediaFileProvider.uriFor.
 */
package com.quanolor.aioachat.ui.media

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.ui.chat.rememberLocalBitmap
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun MediaPreviewDialog(uri: String, mimeType: String?, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The kind is remembered with uri and mimeType as keys, so the file is classified again only
    // when one of them changes.
    val kind = remember(uri, mimeType) { previewKind(uri, mimeType) }
    Dialog(onDismissRequest = onDismiss) {
        Box(Modifier.fillMaxSize().background(Color.Black).systemBarsPadding()) {
            when (kind) {
                PreviewKind.Image -> ImagePreview(uri)
                PreviewKind.Video -> VideoPreview(context, uri)
                PreviewKind.Pdf -> PdfPreview(uri)
                PreviewKind.Other -> OtherPreview(context, uri, mimeType, onDismiss)
            }
            // The icon comes after the preview in the same Box, so it is drawn on top and can
            // still be tapped over a zoomed image.
            AppIconImage(AppIcon.Close, 24.dp, Color.White, modifier = Modifier.align(Alignment.TopEnd).padding(16.dp).clickable(onClick = onDismiss), contentDescription = stringResource(R.string.media_close))
        }
    }
}

@Composable
private fun ImagePreview(uri: String) {
    // The bitmap is asked for at no more than 2048 px. A null result shows the unreadable message
    // instead.
    val bitmap = rememberLocalBitmap(uri, maxDimensionPx = 2048)
    // The scale is keyed on uri, so a new file starts again at 1x.
    var scale by remember(uri) { mutableFloatStateOf(1f) }
    // Pinch zoom, clamped between 1x and 5x.
    val gestureModifier = Modifier.fillMaxSize().pointerInput(uri) {
        // Only the zoom factor is used; pan and rotation are ignored. For example, scale 4 times a
        // zoom of 1.5 gives 6, which is clamped to 5.
        detectTransformGestures { _, _, zoom, _ -> scale = (scale * zoom).coerceIn(1f, 5f) }
    }
    Box(gestureModifier, contentAlignment = Alignment.Center) {
        if (bitmap != null) {
            // graphicsLayer scales only the drawing, so the layout size stays the same while
            // zoomed.
            Image(bitmap, stringResource(R.string.media_image), Modifier.fillMaxWidth().graphicsLayer { scaleX = scale; scaleY = scale })
        } else {
            Text(stringResource(R.string.media_image_unreadable), color = Color.White)
        }
    }
}

@Composable
private fun OtherPreview(context: Context, uri: String, mimeType: String?, onDismiss: () -> Unit) {
    // stringResource can only be called during composition, so both messages are resolved here and
    // passed to the click handler as plain strings.
    val unreadableMessage = stringResource(R.string.media_file_unreadable)
    val noAppMessage = stringResource(R.string.media_no_app)
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.media_system_open), color = Color.White)
        Button(onClick = { openFileWithSystem(context, uri, mimeType, onDismiss, unreadableMessage, noAppMessage) }) {
            Text(stringResource(R.string.media_open))
        }
    }
}

private fun openFileWithSystem(
    context: Context,
    uri: String,
    mimeType: String?,
    onDismiss: () -> Unit,
    unreadableMessage: String,
    noAppMessage: String,
) {
    val provided = MediaFileProvider.uriFor(context, uri)
    // When no Uri can be made, a toast is shown and the dialog stays open.
    if (provided == null) {
        Toast.makeText(context, unreadableMessage, Toast.LENGTH_SHORT).show()
        return
    }
    val intent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(provided, mimeType ?: "*/*")
        // This flag lets the receiving app read the Uri without its own storage permission.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // startActivity throws when no activity can handle the intent. runCatching turns that failure
    // into a toast.
    runCatching { context.startActivity(intent) }.onFailure {
        Toast.makeText(context, noAppMessage, Toast.LENGTH_SHORT).show()
    }
    // The dialog closes both after a launch and after a failed one, but not when the file was
    // unreadable.
    onDismiss()
}

@Composable
private fun PdfPreview(uri: String) {
    // PdfState.open runs once per uri. A null result means the file cannot be shown.
    val pdf = remember(uri) { PdfState.open(uri) }
    // This closes the document when the preview leaves composition, or when a new uri opens a new
    // one.
    DisposableEffect(pdf) {
        onDispose { pdf?.close() }
    }
    if (pdf == null) {
        Text(stringResource(R.string.media_pdf_unreadable), Modifier.padding(24.dp), color = Color.White)
        return
    }
    var page by remember(uri) { mutableIntStateOf(0) }
    var rendered by remember(uri) { mutableStateOf<Bitmap?>(null) }
    // The effect restarts whenever page changes, which cancels any render still in progress.
    // Rendering runs on the IO dispatcher. The old bitmap stays visible until the new page is
    // ready.
    LaunchedEffect(pdf, page) { rendered = withContext(Dispatchers.IO) { pdf.render(page) } }
    Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            rendered?.let {
                // page counts from zero, so the label shows page + 1.
                Image(it.asImageBitmap(), stringResource(R.string.media_pdf_page_description, page + 1), Modifier.fillMaxWidth().padding(12.dp))
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            TextButton(onClick = { page -= 1 }, enabled = page > 0) { Text(stringResource(R.string.media_previous_page)) }
            Text("${page + 1}/${pdf.pageCount}", color = Color.White)
            // These checks keep page within 0 until pageCount. With 3 pages, Next is disabled on
            // page index 2, because 3 < 3 is false.
            TextButton(onClick = { page += 1 }, enabled = page + 1 < pdf.pageCount) { Text(stringResource(R.string.media_next_page)) }
        }
    }
}

@Composable
private fun VideoPreview(context: Context, uri: String) {
    var playbackFailed by remember(uri) { mutableStateOf(false) }
    // The Uri is built once per uri. A null result shows the unreadable message.
    val parsedUri = remember(uri) { MediaFileProvider.uriFor(context, uri) }
    // This holds the view made by the factory, so the dispose block can stop playback.
    var videoView by remember(uri) { mutableStateOf<VideoView?>(null) }
    if (parsedUri == null) {
        Text(stringResource(R.string.media_video_unreadable), Modifier.padding(24.dp), color = Color.White)
    } else {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            AndroidView(
                factory = { ctx -> createVideoView(parsedUri, videoView = { videoView = it }, playbackFailed = { playbackFailed = it }, context = ctx) },
                modifier = Modifier.fillMaxSize(),
                update = { view -> setVideoUri(parsedUri, view) },
            )
            if (playbackFailed) {
                Text(stringResource(R.string.media_video_playback_failed), color = Color.White)
            }
        }
        // On disposal, playback stops and the reference is cleared, so no stale view is kept.
        DisposableEffect(parsedUri) {
            onDispose {
                videoView?.stopPlayback()
                videoView = null
            }
        }
    }
}

private fun createVideoView(uri: Uri, videoView: (VideoView) -> Unit, playbackFailed: (Boolean) -> Unit, context: Context): VideoView =
    VideoView(context).apply {
        // The new view is handed back to the caller's state before it is set up.
        videoView(this)
        layoutParams = android.view.ViewGroup.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        )
        setMediaController(MediaController(context))
        setVideoURI(uri)
        // Playback starts as soon as the video is prepared, and it does not loop.
        setOnPreparedListener { it.isLooping = false; start() }
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own. The overlay text is shown instead.
        setOnErrorListener { _, _, _ -> playbackFailed(true); true }
    }

private fun setVideoUri(uri: Uri, view: VideoView) {
    view.setVideoURI(uri)
}

private fun previewKind(uri: String, mimeType: String?): PreviewKind {
    // A null MIME type becomes an empty string, so only the extension can decide.
    val mime = mimeType.orEmpty().lowercase(Locale.ROOT)
    // extension is the text after the last dot of the last path segment. For example, "a/Clip.MP4"
    // gives "mp4", which is a Video.
    val extension = File(uri).extension.lowercase(Locale.ROOT)
    // Either the MIME type or the extension is enough. Checks run in order and the first match
    // wins, so "image/png" with a "pdf" extension gives Image.
    return when {
        mime.startsWith("image/") || extension in listOf("jpg", "jpeg", "png", "gif", "webp", "bmp") -> PreviewKind.Image
        mime.startsWith("video/") || extension in listOf("mp4", "m4v", "3gp", "webm", "mkv") -> PreviewKind.Video
        mime == "application/pdf" || extension == "pdf" -> PreviewKind.Pdf
        else -> PreviewKind.Other
    }
}
