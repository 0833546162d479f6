/*
 * Shows one attachment full screen on black, choosing what to draw first from the item's load
 * state and then from the file name's PreviewCategory. FilePreviewScreen builds a File only when
 * load is READY and a local path exists. Until then it shows a spinner, and FAILED shows a
 * message. FilePreviewBody keeps one PreviewWebState per file, fed by media errors and by
 * PreviewWebContent, and switches to a failure view with Retry when that state turns Failed. The
 * More sheet uses the same FilePreviewActions: it drops the null ones and greys out saving and
 * opening until the file exists.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.ui.chat.FileKind
import com.quanolor.aioachat.ui.chat.formatFileSize
import com.quanolor.aioachat.ui.chat.rememberLocalBitmap
import java.io.File
import kotlinx.coroutines.launch

/**
 * A file attachment full screen: a top bar (back, file name, More with the file's actions) over the
 * file by its load state and PreviewCategory. Images zoom, video and audio play in place, documents
 * the web preview renders open in it, and any other format shows its kind with Open with and Save to
 * phone.
 */
@Composable
fun FilePreviewScreen(item: FilePreviewItem, actions: FilePreviewActions, onBack: () -> Unit) {
    // Whether the More sheet is shown. It uses plain remember, so it resets to false if this
    // screen leaves composition.
    var showSheet by remember { mutableStateOf(false) }
    // Null unless the item is READY and has a localPath. This one null check drives both the
    // downloading spinner below and fileActionsEnabled for the sheet, so a READY item without a
    // path still shows the spinner.
    val file = item.localPath?.takeIf { item.load == FilePreviewLoad.READY }?.let(::File)
    Column(Modifier.fillMaxSize().background(Color.Black).systemBarsPadding()) {
        Row(Modifier.fillMaxWidth().height(52.dp), verticalAlignment = Alignment.CenterVertically) {
            BarButton(AppIcon.Back, stringResource(R.string.s_back_11d02415), onBack)
            // Takes the width left between the two 52-wide bar buttons, so the name stays centered
            // and a long name ends in an ellipsis.
            Text(
                item.fileName,
                Modifier.weight(1f),
                color = Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            BarButton(AppIcon.Ellipsis, stringResource(R.string.s_more_9b0c6c78)) { showSheet = true }
        }
        // The body fills the height left under the 52-high bar and centres its content.
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            when {
                // FAILED is checked first, so a failed load shows its message even when a
                // localPath is set.
                item.load == FilePreviewLoad.FAILED -> Text(stringResource(R.string.s_download_failed_ee233f3e), color = Color.White)
                // Any non-failed case without a file, whether a pending download or READY without
                // a path, shows the downloading spinner.
                file == null -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = Color.White)
                    Spacer(Modifier.height(16.dp))
                    Text(stringResource(R.string.s_downloading_a7fc351e), color = Color.White)
                }
                else -> FilePreviewBody(item, file, actions)
            }
        }
    }
    if (showSheet) {
        // Every way out of the sheet ends in this lambda, which sets showSheet to false and
        // removes the sheet from composition.
        FilePreviewSheet(actions, fileActionsEnabled = file != null) { showSheet = false }
    }
}

/**
 * Picks a renderer for a file that is already on disk; the failure view takes precedence over
 * every category.
 */
@Composable
private fun FilePreviewBody(item: FilePreviewItem, file: File, actions: FilePreviewActions) {
    // A media player's error or the web page's Failed state shows the failure view; Retry preview
    // brings the preview back, and a new web view takes a new token.
    var state by remember(file) { mutableStateOf<PreviewWebState>(PreviewWebState.Loading) }
    // Shared by video and audio, so an error from either player replaces the body with the failure
    // view.
    val onMediaError = { state = PreviewWebState.Failed("load") }
    if (state is PreviewWebState.Failed) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.s_unable_to_preview_file_7f7a8383), color = Color.White)
            Spacer(Modifier.height(20.dp))
            // Retry only resets state to Loading. Nothing is downloaded again, and the same File
            // is rendered once more.
            PreviewButton(stringResource(R.string.s_retry_preview_151114d1)) { state = PreviewWebState.Loading }
            // Open with appears only when the caller supplied openExternal.
            actions.openExternal?.let { PreviewButton(stringResource(R.string.s_open_with_b3c3dc49), it) }
        }
        // The early return keeps the renderers below out of composition for as long as the state
        // is Failed.
        return
    }
    // The category comes from the file name alone; the file's contents are not inspected here.
    when (PreviewCategory.of(item.fileName)) {
        // Images never set state: ZoomableImage takes no error callback, so a bitmap that does not
        // load just leaves an empty box.
        PreviewCategory.IMAGE -> ZoomableImage(file.path)
        PreviewCategory.VIDEO -> VideoContent(file, onMediaError)
        // The lambda draws the kind badge for AudioContent to place, and player errors go to
        // onMediaError.
        PreviewCategory.AUDIO -> AudioContent(file, item.fileName, { KindIcon(FileKind.fromFileName(item.fileName)) }, onMediaError)
        else -> if (PreviewCategory.isWebRenderable(item.fileName)) {
            // A white backing sits behind the web view, so the page and its spinner are not drawn
            // on the black screen.
            Box(Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.Center) {
                // The web view writes each PreviewWebState straight into state, so a Failed report
                // switches to the failure view above.
                PreviewWebContent(file, item.fileName, { state = it }, Modifier.fillMaxSize())
                // The spinner overlays the page until the web view reports something other than
                // Loading.
                if (state == PreviewWebState.Loading) CircularProgressIndicator()
            }
        } else {
            Column(Modifier.padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                KindIcon(FileKind.fromFileName(item.fileName))
                Spacer(Modifier.height(16.dp))
                Text(item.fileName, color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center, maxLines = 2, overflow = TextOverflow.Ellipsis)
                // The size line appears only when byteCount is known.
                item.byteCount?.let { Text(formatFileSize(it), color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp) }
                Spacer(Modifier.height(12.dp))
                Text(stringResource(R.string.s_this_format_can_t_be_previewed_yet_33fe4e60), color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
                Spacer(Modifier.height(20.dp))
                // Each button appears only for an action the caller provided; with neither action,
                // the card shows no buttons.
                actions.openExternal?.let { PreviewButton(stringResource(R.string.s_open_with_b3c3dc49), it) }
                actions.saveToPhone?.let { PreviewButton(stringResource(R.string.s_save_to_phone_386610f1), it) }
            }
        }
    }
}

/**
 * Shows a locally decoded image, read with maxDimensionPx 2048, that the user can pinch to zoom.
 */
@Composable
private fun ZoomableImage(path: String) {
    val bitmap = rememberLocalBitmap(path, maxDimensionPx = 2048)
    // Keyed on path, so a different image starts again at 1x.
    var scale by remember(path) { mutableFloatStateOf(1f) }
    // Pinch zoom, clamped between 1x and 5x.
    Box(
        Modifier.fillMaxSize().pointerInput(path) { detectTransformGestures { _, _, zoom, _ -> scale = (scale * zoom).coerceIn(1f, 5f) } },
        contentAlignment = Alignment.Center,
    ) {
        // The scale is applied in the graphics layer, so zooming only redraws the image. There is
        // no pan offset, so the zoom stays centred on the image, the layer's default origin.
        bitmap?.let { Image(it, null, Modifier.fillMaxWidth().graphicsLayer { scaleX = scale; scaleY = scale }) }
    }
}

/** The file kind's badge: its icon on its colour, else its label. */
@Composable
private fun KindIcon(kind: FileKind) {
    // A 64 badge with corners rounded by 10, filled with the kind's colour.
    Box(Modifier.size(64.dp).clip(RoundedCornerShape(10.dp)).background(kind.color), contentAlignment = Alignment.Center) {
        // Falls back to the bold label text when the kind has no icon.
        kind.icon?.let { AppIconImage(it, 32.dp, Color.White) }
            ?: Text(kind.label, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun BarButton(icon: AppIcon, description: String, onClick: () -> Unit) {
    // A 52 square tap area that matches the bar height, with the 22 icon centred in it.
    Box(Modifier.size(52.dp).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        AppIconImage(icon, 22.dp, Color.White, contentDescription = description)
    }
}

@Composable
private fun PreviewButton(text: String, onClick: () -> Unit) {
    // An outlined pill. Clipping comes before clickable, so the ripple stays inside the rounded
    // shape. The outer 6 padding spaces stacked buttons apart, and the inner padding sits inside
    // the border.
    Box(
        Modifier
            .padding(vertical = 6.dp)
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, Color.White.copy(alpha = 0.6f), RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 10.dp),
    ) {
        Text(text, color = Color.White, fontSize = 15.sp)
    }
}

/** More: the file's actions that are given (saving and opening once the file is here), then Cancel. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilePreviewSheet(actions: FilePreviewActions, fileActionsEnabled: Boolean, onDismiss: () -> Unit) {
    // skipPartiallyExpanded opens the sheet fully in a single step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Scope for hide(), which suspends until the sheet's animation ends.
    val scope = rememberCoroutineScope()
    // Rows with a null action are dropped. Forward and favorite are always enabled, while saving
    // and opening are enabled only once the file exists. With all four actions null, only Cancel
    // is left.
    val rows = listOf(
        Triple(R.string.s_send_to_friend_03c3c713, true, actions.forward),
        Triple(R.string.s_favorites_d07cee78, true, actions.favorite),
        Triple(R.string.s_save_to_phone_386610f1, fileActionsEnabled, actions.saveToPhone),
        Triple(R.string.s_open_with_b3c3dc49, fileActionsEnabled, actions.openExternal),
    ).mapNotNull { (label, enabled, action) -> action?.let { Triple(label, enabled, it) } }
    // The sheet animates out first; the action runs once it is gone.
    fun close(action: () -> Unit = {}) {
        scope.launch {
            sheetState.hide()
            onDismiss()
            action()
        }
    }
    // A dark container with no drag handle. Outside taps and back call onDismiss directly instead
    // of going through close.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        containerColor = Color(0xFF191919),
        dragHandle = null,
    ) {
        Column {
            rows.forEach { (label, enabled, action) ->
                SheetRow(stringResource(label), enabled) { close(action) }
            }
            // An 8-high dark divider between the action rows and Cancel.
            Spacer(Modifier.fillMaxWidth().height(8.dp).background(Color(0xFF2C2C2C)))
            // Cancel calls close with its empty default action, so it only hides the sheet and
            // dismisses it.
            SheetRow(stringResource(R.string.s_cancel_4d0b4688), true) { close() }
        }
    }
}

@Composable
private fun SheetRow(text: String, enabled: Boolean, onClick: () -> Unit) {
    // A disabled row stays visible but ignores taps, and its text is drawn grey.
    Box(
        Modifier.fillMaxWidth().height(56.dp).clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = if (enabled) Color.White else Color.Gray, fontSize = 17.sp)
    }
}
