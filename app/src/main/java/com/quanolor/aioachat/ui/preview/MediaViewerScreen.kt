/*
 * Shows a list of images and videos as a horizontal pager inside a full-screen dialog, with a
 * bottom bar, an optional close button and an action sheet on top. The caller owns the items and
 * their load state; the screen only asks for the on-screen item's file through onSelect, once per
 * item, and then re-renders when the item's localPath or load changes. Local state tracks the
 * on-screen id so the same item stays in view when the list changes. A revealTick counter restarts
 * a timer that fades the controls out. Sheet entries are built from the nullable callbacks in
 * MediaViewerActions, and the sheet is hidden before the chosen callback runs.
 */
package com.quanolor.aioachat.ui.preview

import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.ui.chat.rememberLocalBitmap
import com.quanolor.aioachat.ui.recognition.ImageRecognitionDialog
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Full-screen viewer for images and videos, shown in a dialog. Items are paged horizontally;
 * [onSelect] asks for an item's file to be loaded, and a long press or the "more" button opens a
 * bottom sheet with the available [actions]. With [showActionSheet] the bottom bar stays visible,
 * the position is shown as dots and the sheet lists its actions as an icon grid.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MediaViewerScreen(
    items: List<MediaViewerItem>,
    initialIndex: Int,
    actions: MediaViewerActions,
    onSelect: (MediaViewerItem) -> Unit,
    onDismiss: () -> Unit,
    showActionSheet: Boolean = false,
    showSystemBars: Boolean = false,
) {
    // usePlatformDefaultWidth false and decorFitsSystemWindows false let the content cover the
    // whole screen, so the status and navigation bar insets are read by hand further down and
    // applied as padding.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        val view = LocalView.current
        // Hide the system bars while the viewer is shown, unless showSystemBars (moments) keeps them.
        DisposableEffect(view) {
            // The dialog window is reached through the view's parent as a DialogWindowProvider; if
            // that cast fails, the window and controller are null and the bars are neither hidden
            // nor shown again. onDispose shows the bars whether or not they were hidden.
            val window = (view.parent as? DialogWindowProvider)?.window
            val controller = window?.let { WindowInsetsControllerCompat(it, view) }
            if (!showSystemBars) controller?.hide(WindowInsetsCompat.Type.systemBars())
            onDispose { controller?.show(WindowInsetsCompat.Type.systemBars()) }
        }
        // Back goes to onDismiss, the same path the dialog uses for an outside dismiss request.
        BackHandler(onBack = onDismiss)
        // The start page is clamped to the list: initialIndex 7 with 3 items gives page 2, and an
        // empty list gives coerceIn(0, 0) = 0. pageCount is a lambda that reads items.size, so the
        // pager follows the list as it grows or shrinks.
        val pagerState = rememberPagerState(
            initialPage = initialIndex.coerceIn(0, (items.size - 1).coerceAtLeast(0)),
            pageCount = { items.size },
        )

        // The ids list is rebuilt on each recomposition, but LaunchedEffect compares keys by
        // equality, so the effect below restarts only when the sequence of ids changes.
        val ids = items.map { it.id }
        // Id of the item on screen, used to keep it in view when the list changes.
        var currentId by remember { mutableStateOf(items.getOrNull(pagerState.currentPage)?.id) }
        // Without this step, an insert or removal before the current item would keep the page
        // index and show a different item. For example, viewing "b" at page 1 of [a, b, c], the
        // list becomes [x, a, b, c]; the index of "b" is now 2, so the pager scrolls to 2. If the
        // id is gone, indexOf gives -1 and the pager stays where it is.
        LaunchedEffect(ids) {
            val index = ids.indexOf(currentId)
            if (index >= 0 && index != pagerState.currentPage) {
                pagerState.scrollToPage(index)
            }
        }
        // Records the id each time the page changes, so the effect above has the right id to look
        // for after the next list change.
        LaunchedEffect(pagerState.currentPage) {
            currentId = items.getOrNull(pagerState.currentPage)?.id
        }

        // Null when the list is empty or the page index points past the end of a list that just
        // shrank.
        val current = items.getOrNull(pagerState.currentPage)
        // requestedId is the last item passed to onSelect, so recompositions and effect restarts
        // do not ask for it again. failedId is the last item seen in the FAILED state.
        var requestedId by remember { mutableStateOf<String?>(null) }
        var failedId by remember { mutableStateOf<String?>(null) }
        // Ask once for the file of the item on screen.
        LaunchedEffect(current?.id, current?.localPath, current?.load) {
            val item = current ?: return@LaunchedEffect
            // A failed item is not requested again automatically. requestedId is cleared the first
            // time the failure is seen, so if the item's load later leaves FAILED while localPath
            // is still null, the effect restarts on the load key and requests it once more.
            if (item.load == FilePreviewLoad.FAILED) {
                if (failedId != item.id) {
                    failedId = item.id
                    requestedId = null
                }
                return@LaunchedEffect
            }
            // Only the item on screen is requested; neighbouring pages show the loading state
            // until they are paged to.
            if (item.localPath == null && requestedId != item.id) {
                requestedId = item.id
                onSelect(item)
            }
        }

        // A non-null path opens the recognition dialog for that file.
        var recognizePath by remember { mutableStateOf<String?>(null) }
        var showSheet by remember { mutableStateOf(false) }
        var chromeVisible by remember { mutableStateOf(true) }
        // revealTick exists only to change the key of the auto-hide effect.
        var revealTick by remember { mutableIntStateOf(0) }

        // Shows the controls again and restarts the auto-hide timer.
        fun reveal() {
            chromeVisible = true
            // The counter is incremented even when the controls are already visible, because that
            // restart is what cancels the running delay and starts a new one.
            revealTick++
        }

        // Hide the controls a while after they were last shown, unless the sheet is open.
        LaunchedEffect(revealTick, pagerState.currentPage, showSheet) {
            // While the sheet is open nothing is hidden. Closing the sheet changes the key, which
            // starts a fresh 3-second timer; so does a page change.
            if (!showSheet) {
                delay(3_000)
                chromeVisible = false
            }
        }
        // The controls appear when a swipe starts. The timer then runs from that point or from the
        // resulting page change, whichever comes later.
        LaunchedEffect(pagerState.isScrollInProgress) {
            if (pagerState.isScrollInProgress) reveal()
        }

        // Because the dialog draws behind the system bars, these insets keep the close button and
        // the bottom bar clear of the bars.
        val statusBarTop = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        val navigationBarBottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black)
                .pointerInput(Unit) { detectTapGestures(onTap = { reveal() }) },
        ) {
            if (items.isNotEmpty()) {
                // Pages are keyed by item id, so per-page composition state stays with its item
                // when positions shift.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    key = { index -> items[index].id },
                ) { page ->
                    val item = items[page]
                    // Branch order matters. Failure wins even when a localPath is set; a missing
                    // path shows the loading page. A video is composed only on the current page,
                    // so at most one VideoView exists and off-screen video pages are empty. When
                    // the user swipes away, that view is released.
                    when {
                        // requestedId is set before onSelect, so when the retry changes the item's
                        // load, the restarted effect sees the id as already requested and does not
                        // call onSelect a second time.
                        item.load == FilePreviewLoad.FAILED -> MediaViewerFailure {
                            requestedId = item.id
                            onSelect(item)
                            reveal()
                        }
                        // The thumbnail, if any, is shown behind the spinner while the full file
                        // is missing.
                        item.localPath == null -> MediaViewerLoading(item.thumbPath)
                        // The image page gets a flag for whether it is on screen, plus dismiss,
                        // sheet and reveal callbacks.
                        item.kind == MediaViewerKind.IMAGE -> MediaViewerImagePage(
                            item.localPath,
                            page == pagerState.currentPage,
                            onDismiss,
                            { showSheet = true },
                            ::reveal,
                        )
                        page == pagerState.currentPage -> MediaViewerVideoPage(
                            item.localPath,
                            ::reveal,
                            { showSheet = true },
                        )
                    }
                }
            }

            // Close button for videos
            if (current?.kind == MediaViewerKind.VIDEO) {
                // Only videos get this close button, placed below the status bar; image pages
                // receive onDismiss directly.
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = statusBarTop, end = 4.dp)
                        .size(44.dp)
                        .clickable(onClick = onDismiss),
                    contentAlignment = Alignment.Center,
                ) {
                    AppIconImage(
                        AppIcon.Close,
                        22.dp,
                        Color.White,
                        contentDescription = stringResource(R.string.s_close_6c14bd7f),
                    )
                }
            }

            // Bottom bar: position and "more" button
            AnimatedVisibility(
                visible = (chromeVisible || showActionSheet) && current != null,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The bar is shown while the controls are visible or whenever showActionSheet is
                // set, and never without a current item.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = navigationBarBottom + 16.dp)
                        .height(44.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // In action-sheet mode the position is shown as dots, one per item, only when
                    // there is more than one item. Otherwise it is shown as text formatted from
                    // the one-based page and the count; page index 0 of 5 passes 1 and 5.
                    if (showActionSheet && items.size > 1) {
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)) {
                            items.forEachIndexed { index, _ ->
                                Box(
                                    Modifier
                                        .size(7.dp)
                                        .clip(CircleShape)
                                        .background(if (index == pagerState.currentPage) Color.White else Color.Gray),
                                )
                            }
                        }
                    } else if (!showActionSheet) {
                        Text(
                            stringResource(R.string.s_lld_lld_f8d820ee, pagerState.currentPage + 1, items.size),
                            color = Color.White.copy(alpha = 0.7f),
                            fontSize = 13.sp,
                        )
                    }
                    // The "more" button sits at the end of the bar in both modes. reveal() runs
                    // first so the bar's timer restarts, and then the open sheet pauses it.
                    Box(
                        Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 16.dp)
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(Color.Black.copy(alpha = 0.5f))
                            .clickable {
                                reveal()
                                showSheet = true
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        AppIconImage(
                            AppIcon.Ellipsis,
                            22.dp,
                            Color.White,
                            contentDescription = stringResource(R.string.s_more_9b0c6c78),
                        )
                    }
                }
            }
        }

        // The recognition dialog stays open until its close callback clears the path.
        recognizePath?.let { path ->
            ImageRecognitionDialog(path) { recognizePath = null }
        }

        // sheetState and scope are remembered inside this branch, so both are created anew each
        // time the sheet opens and discarded when it closes.
        if (showSheet && current != null) {
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            val scope = rememberCoroutineScope()
            // Entries come in a fixed order: forward, favorite, recognition (images only), save. A
            // null callback in actions leaves its entry out. Each pair holds a label resource and
            // a callback bound to the item that was current when the sheet was built.
            val sheetActions = buildList<Pair<Int, () -> Unit>> {
                actions.forward?.let { forward ->
                    add(R.string.s_send_to_friend_03c3c713 to { forward(current) })
                }
                actions.favorite?.let { favorite ->
                    add(R.string.s_favorites_d07cee78 to { favorite(current) })
                }
                // Recognition and saving need the downloaded file.
                if (current.load == FilePreviewLoad.READY && current.localPath != null) {
                    if (current.kind == MediaViewerKind.IMAGE) {
                        add(R.string.recognition_image to { recognizePath = current.localPath })
                    }
                    actions.saveToGallery?.let { saveToGallery ->
                        add(R.string.s_save_to_photos_f32a9c43 to { saveToGallery(current) })
                    }
                }
            }
            // dragHandle is null, so the sheet is closed by an outside tap, a drag or the cancel
            // row.
            ModalBottomSheet(
                onDismissRequest = { showSheet = false },
                sheetState = sheetState,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                containerColor = Color(0xFF191919),
                dragHandle = null,
            ) {
                Column {
                    if (showActionSheet) {
                        // Grid mode puts four entries per row. For example, 5 entries give a row
                        // of 4 and a centred row of 1, and 3 entries give one centred row.
                        sheetActions.chunked(4).forEach { row ->
                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 16.dp, vertical = 20.dp),
                                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                            ) {
                                // Each icon is chosen from the label resource. Given the list
                                // built above, only the forward entry reaches the else branch.
                                row.forEach { (labelRes, action) ->
                                    val icon = when (labelRes) {
                                        R.string.s_favorites_d07cee78 -> AppIcon.Star
                                        R.string.s_save_to_photos_f32a9c43 -> AppIcon.Download
                                        R.string.recognition_image -> AppIcon.TextScan
                                        else -> AppIcon.Forward
                                    }
                                    Column(
                                        Modifier
                                            .width(72.dp)
                                            .clickable {
                                                // The hide animation is awaited before the flag is
                                                // cleared. The action then runs in the same
                                                // continuation, before the next recomposition
                                                // removes the sheet and cancels this scope.
                                                scope.launch {
                                                    sheetState.hide()
                                                    showSheet = false
                                                    action()
                                                }
                                            },
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                    ) {
                                        Box(
                                            Modifier
                                                .size(60.dp)
                                                .clip(RoundedCornerShape(12.dp))
                                                .background(Color(0xFF2C2C2C)),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            AppIconImage(icon, 28.dp, Color.White, contentDescription = null)
                                        }
                                        Spacer(Modifier.height(8.dp))
                                        Text(
                                            stringResource(labelRes),
                                            color = Color.LightGray,
                                            fontSize = 12.sp,
                                            textAlign = TextAlign.Center,
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // List mode shows one full-width row per entry, with a divider between
                        // rows and none after the last.
                        sheetActions.forEachIndexed { index, (labelRes, action) ->
                            MediaViewerSheetAction(stringResource(labelRes)) {
                                scope.launch {
                                    sheetState.hide()
                                    showSheet = false
                                    action()
                                }
                            }
                            if (index != sheetActions.size - 1) {
                                MediaViewerDivider()
                            }
                        }
                    }
                    // A thicker band separates the cancel row from the actions.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .background(Color(0xFF2C2C2C)),
                    )
                    // Cancel hides the sheet the same way but runs no action.
                    MediaViewerSheetAction(stringResource(R.string.s_cancel_4d0b4688)) {
                        scope.launch {
                            sheetState.hide()
                            showSheet = false
                        }
                    }
                }
            }
        }
    }
}

/**
 * A 0.5dp line used between rows in list mode.
 */
@Composable
private fun MediaViewerDivider() {
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(0.5.dp)
            .background(Color(0xFF2C2C2C)),
    )
}

/**
 * The whole page is the retry target, not just the text.
 */
@Composable
private fun MediaViewerFailure(onRetry: () -> Unit) {
    Box(
        Modifier
            .fillMaxSize()
            .clickable(onClick = onRetry),
        contentAlignment = Alignment.Center,
    ) {
        Text(stringResource(R.string.s_failed_to_load_tap_to_retry_560c03c3), color = Color.White)
    }
}

/**
 * When a thumbnail bitmap is returned, it fills the page with Fit scaling, and the spinner is
 * drawn over it.
 */
@Composable
private fun MediaViewerLoading(thumbPath: String?) {
    val thumbnail = rememberLocalBitmap(thumbPath)
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (thumbnail != null) {
            Image(thumbnail, null, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
        CircularProgressIndicator(color = Color.White)
    }
}

/**
 * A full-width, 56dp-tall row used for both the list actions and cancel.
 */
@Composable
private fun MediaViewerSheetAction(text: String, onClick: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = Color.White, fontSize = 17.sp, textAlign = TextAlign.Center)
    }
}

/**
 * Plays a local file in a platform VideoView, with a tap overlay on top. It is composed only for
 * the current page.
 */
@Composable
private fun MediaViewerVideoPage(path: String, onTap: () -> Unit, onLongPress: () -> Unit) {
    // Keyed on path, so a new file starts without the previous MediaController reference.
    var mediaController by remember(path) { mutableStateOf<MediaController?>(null) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // key(path) forces a new VideoView when the path changes: the old one is released through
        // onRelease, which stops playback, and the factory runs again.
        key(path) {
            AndroidView(
                factory = { context ->
                    VideoView(context).apply {
                        val controller = MediaController(context)
                        setMediaController(controller)
                        mediaController = controller
                        // Playback starts as soon as the file is prepared.
                        setOnPreparedListener { start() }
                    }
                },
                modifier = Modifier.fillMaxSize(),
                onRelease = { it.stopPlayback() },
                update = { videoView ->
                    // Only reload when the path changes.
                    if (videoView.tag != path) {
                        // The tag holds the path already loaded. On the first update the tag is
                        // null, so the file is set and started once; later updates with the same
                        // path do nothing.
                        videoView.tag = path
                        videoView.setVideoURI(Uri.fromFile(File(path)))
                        videoView.start()
                    }
                },
            )
        }
        // A transparent overlay takes the taps for the video. A tap shows the MediaController and
        // the screen controls, and a long press opens the sheet. pointerInput(path) restarts the
        // detector when the file changes.
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(path) {
                    detectTapGestures(
                        onTap = {
                            mediaController?.show()
                            onTap()
                        },
                        onLongPress = { onLongPress() },
                    )
                },
        )
    }
}
