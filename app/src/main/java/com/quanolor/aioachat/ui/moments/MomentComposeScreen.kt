/*
 * Provides the moments editor: a text field, a grid of draft images or a video poster, and rows
 * for the audience and the link. It also opens overlays for the audience picker, the link editor
 * and a full-screen media preview, plus a keep-or-discard dialog. Everything shown comes from
 * MomentsUiState, and every edit goes straight to MomentsViewModel, so the composables here hold
 * only which overlay is open, the preview path, the drag in progress and the one-time hint flag.
 * Publishing is left to the onPublish callback, and closing always goes through requestClose so a
 * non-empty draft is confirmed first.
 */
package com.quanolor.aioachat.ui.moments

import android.content.Context
import android.net.Uri

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import com.quanolor.aioachat.ui.chat.rememberLocalBitmap

import kotlinx.coroutines.delay

/**
 * The four local flags pick which overlay is drawn. Each one is cleared by that overlay's own
 * cancel, back or save path.
 */
@Composable
fun MomentComposeScreen(
    state: MomentsUiState,
    model: MomentsViewModel,
    onAddMedia: () -> Unit,
    onClose: () -> Unit,
    onPublish: () -> Unit,
) {
    val colors = AioaTheme.colors
    var showingDiscardConfirmation by remember { mutableStateOf(false) }
    var showingAudiencePicker by remember { mutableStateOf(false) }
    var showingLinkEditor by remember { mutableStateOf(false) }
    // A non-null path opens the full-screen preview of that draft file. The same path is what
    // Discard passes to removeDraftMedia.
    var previewMediaPath by remember { mutableStateOf<String?>(null) }
    // Tied to the text field below and used only by the textOnly effect to put the cursor there.
    val editorRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // 草稿为空时直接丢弃并关闭，否则先询问是否保留
    val requestClose: () -> Unit = {
        if (!state.hasDraftContent && !state.importingMedia) {
            model.discardDraft()
            onClose()
        } else {
            showingDiscardConfirmation = true
        }
    }
    // This handler is registered before the preview and link editor handlers. Because the most
    // recently composed enabled handler receives back first, those overlays close before this one
    // runs.
    BackHandler(onBack = requestClose)

    // Keyed on textOnly, so focus and the keyboard are requested only when it becomes true, not on
    // every recomposition.
    LaunchedEffect(state.textOnly) {
        if (state.textOnly) {
            editorRequester.requestFocus()
            keyboardController?.show()
        }
    }

    // The empty tap detector takes taps on the screen's background, as the preview and link editor
    // layers also do, so a tap on empty space is handled here and goes no further.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.momentsBackground)
            .pointerInput(Unit) { detectTapGestures { } },
    ) {
        // imePadding shrinks the column above the keyboard, so the scrolling body and the rows
        // under the text stay reachable while typing.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
        ) {
            // The publish button stays disabled during an import or a publish already in flight,
            // which prevents a second publish from repeated taps.
            val canPublish = state.canPublish &&
                !state.importingMedia &&
                !state.publishing
            // Only a text-only post gets a title. Otherwise the centre of the bar is an empty
            // string.
            MomentEditorTopBar(
                title = if (state.textOnly) stringResource(R.string.moments_text_post) else "",
                actionTitle = stringResource(R.string.moments_post),
                actionEnabled = canPublish,
                onCancel = requestClose,
                onAction = {
                    keyboardController?.hide()
                    onPublish()
                },
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 28.dp)
                    .padding(top = 24.dp, bottom = 32.dp),
            ) {
                // Every keystroke goes straight to the model, so the field always shows
                // state.draft and keeps no text of its own. The text-only layout gives it a taller
                // minimum height because no media grid follows.
                BasicTextField(
                    value = state.draft,
                    onValueChange = model::setDraft,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = if (state.textOnly) 160.dp else 72.dp)
                        .focusRequester(editorRequester),
                    textStyle = TextStyle(color = colors.momentsBody, fontSize = 18.sp),
                    cursorBrush = SolidColor(colors.brandGreen),
                    decorationBox = { inner ->
                        Box {
                            // The placeholder is drawn under the inner field so the cursor sits on
                            // top. It shows only while the draft is empty.
                            if (state.draft.isEmpty()) {
                                Text(
                                    text = stringResource(R.string.moments_thought_placeholder),
                                    color = colors.settingsSecondary,
                                    fontSize = 18.sp,
                                )
                            }
                            inner()
                        }
                    },
                )

                // A text-only post never shows the media grid or its add tile.
                if (!state.textOnly) {
                    MomentDraftMediaGrid(
                        state = state,
                        model = model,
                        onAddMedia = onAddMedia,
                        onOpenMedia = { previewMediaPath = it },
                    )
                }

                // The progress bar has no progress value, so it only signals that an import is
                // running.
                if (state.importingMedia) {
                    Text(
                        text = stringResource(R.string.moments_importing),
                        color = colors.settingsSecondary,
                    )
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = colors.brandGreen,
                    )
                }

                // The error comes from the model as ready text and shows in place until the state
                // clears it.
                state.error?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(vertical = 12.dp),
                        color = colors.destructiveRed,
                    )
                }

                // Spacing before the rows is smaller in text-only mode, where the taller text
                // field already takes the room.
                Spacer(Modifier.height(if (state.textOnly) 28.dp else 72.dp))

                // The audience value is a string resource taken from the chosen audience. The
                // keyboard is hidden before the picker opens over the editor.
                MomentComposeRow(
                    label = stringResource(R.string.moments_audience),
                    value = stringResource(state.audience.label),
                    onClick = {
                        keyboardController?.hide()
                        showingAudiencePicker = true
                    },
                )
                // Uri.parse on an empty or host-less string yields a null host, so the row then
                // shows an empty value.
                val linkHost = Uri.parse(state.linkURL).host.orEmpty()
                MomentComposeRow(
                    label = stringResource(R.string.moments_link),
                    value = linkHost,
                    onClick = {
                        keyboardController?.hide()
                        showingLinkEditor = true
                    },
                )
                // MomentComposeRow draws a divider only above itself, so this closes the bottom of
                // the last row.
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = colors.momentsSeparator,
                )
            }
        }

        // Overlays come after the editor column inside the same Box, so they draw over it.
        if (showingAudiencePicker) {
            // The arguments are the current audience, the chosen ids, the user id, a cancel
            // callback and a save callback. Save writes both the audience and the ids in one call
            // before hiding the picker.
            MomentAudienceScreen(
                state.audience,
                state.audienceIds,
                state.userId,
                { showingAudiencePicker = false },
                { audience, ids ->
                    model.setAudience(audience, ids)
                    showingAudiencePicker = false
                },
            )
        }
        if (showingLinkEditor) {
            // Saving sets the URL and then the title through two separate model calls. Both values
            // arrive already trimmed from the editor.
            MomentLinkEditor(
                state.linkURL,
                state.linkTitle,
                { showingLinkEditor = false },
                { url, title ->
                    model.setLinkURL(url)
                    model.setLinkTitle(title)
                    showingLinkEditor = false
                },
            )
        }
        // The bitmap is loaded with 2048 here, against 400 for the grid tiles.
        previewMediaPath?.let { mediaPath ->
            val bitmap = rememberLocalBitmap(mediaPath, 2048)
            // Back closes only the preview while it is shown and leaves the editor open.
            BackHandler { previewMediaPath = null }
            // Drawn last in the Box, so it covers the editor and any other overlay.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .pointerInput(Unit) { detectTapGestures { } }
                    .systemBarsPadding(),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    TextButton(onClick = { previewMediaPath = null }) {
                        Text(text = stringResource(R.string.moments_cancel), color = Color.White)
                    }
                    // Discard removes the file from the draft by its path and closes the preview.
                    // For a video this is the poster path.
                    TextButton(
                        onClick = {
                            model.removeDraftMedia(mediaPath)
                            previewMediaPath = null
                        },
                    ) {
                        Text(text = stringResource(R.string.moments_discard), color = Color.White)
                    }
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Nothing is drawn until the bitmap has loaded, and a file that does not load
                    // leaves the area black.
                    if (bitmap != null) {
                        Image(
                            bitmap = bitmap,
                            contentDescription = stringResource(R.string.moments_image_preview),
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit,
                        )
                    }
                    // The play icon appears only when previewing the video poster, not a still
                    // image.
                    if (mediaPath == state.videoPosterPath) {
                        AppIconImage(
                            AppIcon.Play,
                            48.dp,
                            Color.White,
                            contentDescription = stringResource(R.string.moments_video),
                        )
                    }
                }
            }
        }
    }

    // The dialog sits outside the Box and opens in its own dialog window over the whole screen.
    // colors.personName is passed as the colour of the Keep label.
    if (showingDiscardConfirmation) {
        // Discard clears the draft before closing. Keep closes without clearing, so the draft
        // remains in the model. Dismissing just hides the dialog and stays on the editor.
        MomentConfirmationDialog(
            title = stringResource(R.string.moments_keep_prompt),
            primaryTitle = stringResource(R.string.moments_discard),
            secondaryTitle = stringResource(R.string.moments_keep),
            destructive = colors.personName,
            onDismiss = { showingDiscardConfirmation = false },
            onPrimary = {
                model.discardDraft()
                keyboardController?.hide()
                onClose()
            },
            onSecondary = {
                keyboardController?.hide()
                onClose()
            },
        )
    }
}

/**
 * Each row draws its divider above itself, so a stack of rows needs a closing divider after the
 * last one. The whole row, not just the chevron, takes the tap.
 */
@Composable
private fun MomentComposeRow(
    label: String,
    value: String,
    onClick: () -> Unit,
) {
    val colors = AioaTheme.colors
    HorizontalDivider(
        thickness = 0.5.dp,
        color = colors.momentsSeparator,
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = colors.momentsBody,
            fontSize = 17.sp,
        )
        // Capped at 160dp on one line so a long host cannot push the label off the row.
        Text(
            text = value,
            modifier = Modifier.widthIn(max = 160.dp),
            color = colors.settingsSecondary,
            maxLines = 1,
        )
        // The chevron is decoration and has no content description.
        Spacer(Modifier.width(12.dp))
        AppIconImage(AppIcon.ChevronRight, 18.dp, colors.settingsSecondary, contentDescription = null)
    }
}

/**
 * Shows a two-button dialog in the body colour on the moments background. A tap outside or the
 * back key calls onDismiss, and the two halves of the button row call onPrimary and onSecondary.
 * It does not close itself; the caller must stop composing it.
 */
@Composable
fun MomentConfirmationDialog(
    title: String,
    primaryTitle: String,
    secondaryTitle: String,
    destructive: Color,
    onDismiss: () -> Unit,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
) {
    val colors = AioaTheme.colors
    // Every button callback leaves hiding the dialog to the caller. MomentComposeScreen closes the
    // screen on either button and resets its flag only on dismiss.
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            shape = RoundedCornerShape(10.dp),
            color = colors.momentsBackground,
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = title,
                        color = colors.momentsBody,
                        fontSize = 18.sp,
                    )
                }
                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = colors.momentsSeparator,
                )
                // The two weighted boxes split the 56dp row evenly, and each is clickable over its
                // full half.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The primary button always uses the body colour. The destructive colour
                    // applies only to the secondary button text.
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clickable(onClick = onPrimary),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = primaryTitle,
                            color = colors.momentsBody,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    // A thin divider separates the primary and secondary halves.
                    VerticalDivider(
                        thickness = 0.5.dp,
                        color = colors.momentsSeparator,
                    )
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .clickable(onClick = onSecondary),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = secondaryTitle,
                            color = destructive,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }
}

/** 草稿图片/视频封面的 3 列网格，末尾带添加按钮。 */
@Composable
private fun MomentDraftMediaGrid(
    state: MomentsUiState,
    model: MomentsViewModel,
    onAddMedia: () -> Unit,
    onOpenMedia: (String) -> Unit,
) {
    // The grid reads and reorders state.images through the model. Each tile opens either the
    // picker (the add tile) or the preview.
    val colors = AioaTheme.colors
    val context = LocalContext.current
    // Remembered so the preferences file is opened once, not on every recomposition.
    val preferences = remember {
        context.getSharedPreferences("moment-compose", Context.MODE_PRIVATE)
    }
    // Shows the drag hint for up to 3.5 seconds, once, the first time images appear.
    var hintVisible by remember { mutableStateOf(false) }

    // 首次有图片时显示一次拖动排序提示
    LaunchedEffect(state.images.isNotEmpty()) {
        // Every restart hides the hint first. Removing all images cancels the pending delay and
        // hides a hint that is still visible.
        hintVisible = false
        // Once the stored flag is true, the effect only resets hintVisible and ends.
        if (state.images.isNotEmpty() && !preferences.getBoolean("reorder-hint-shown", false)) {
            hintVisible = true
            // The flag is written before the delay, so the hint counts as shown even if the screen
            // leaves during the 3.5 second wait. It appears at most once per install of this
            // preferences file.
            preferences.edit().putBoolean("reorder-hint-shown", true).apply()
            delay(3_500)
            hintVisible = false
        }
    }

    // The hint appears above the grid and does not move the tiles' touch positions, because the
    // drag maths uses positions inside the grid's own column.
    if (hintVisible) {
        Text(
            text = stringResource(R.string.moments_drag_hint),
            modifier = Modifier
                .background(colors.momentsInteraction, RoundedCornerShape(6.dp))
                .padding(12.dp),
            color = colors.settingsSecondary,
        )
    }

    // When a video is attached, only its poster is shown as a single tile and the image list is
    // ignored.
    val displayedImages = if (!state.videoPath.isBlank()) {
        // The poster path stands in for the video, so tapping it opens the same preview as an
        // image would.
        listOf(state.videoPosterPath)
    } else {
        state.images
    }
    // The drag callbacks live inside a pointerInput that is not keyed on the image list, so they
    // read the list through this updated state. Otherwise indices after each moveImages call would
    // refer to a stale order.
    val currentImages by rememberUpdatedState(state.images)
    // The drag is tracked by path, not by index, because each move reorders the list. The index is
    // looked up again from currentImages on every drag event.
    var draggingPath by remember { mutableStateOf<String?>(null) }
    // Needed to turn the dp grid step into pixels, the unit of the touch positions.
    val density = LocalDensity.current
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
    ) {
        // 三列，两条 6dp 间距
        val itemSize = (maxWidth - 12.dp) / 3
        // One grid step is a tile plus one 6dp gap, so a touch maps to row * 3 + column. For
        // example, a 360dp width gives 116dp tiles and a 122dp step. At density 3 that is 366px,
        // and a touch at (400px, 100px) maps to column 1, row 0, index 1. A touch in a gap counts
        // toward the tile before it.
        val stepPx = with(density) { (itemSize + 6.dp).toPx() }
        // 非视频且不足 9 张时末尾留一个添加格（null）
        val slots = displayedImages +
            if (state.videoPath.isBlank() && displayedImages.size < 9) listOf(null) else emptyList()
        // The gesture block restarts when the width, the video state or the import state changes.
        // The early return below then turns reordering off while a video is attached or media is
        // importing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .pointerInput(stepPx, state.videoPath.isBlank(), state.importingMedia) {
                    if (!state.videoPath.isBlank() || state.importingMedia) return@pointerInput
                    // Dragging starts only after a long press. A press over the add tile or past
                    // the last image gives an index outside currentImages, so getOrNull yields
                    // null and no image moves.
                    detectDragGesturesAfterLongPress(
                        onDragStart = { offset ->
                            val index = (offset.y / stepPx).toInt() * 3 + (offset.x / stepPx).toInt()
                            draggingPath = currentImages.getOrNull(index)
                        },
                        onDragEnd = { draggingPath = null },
                        onDragCancel = { draggingPath = null },
                        onDrag = { change, _ ->
                            change.consume()
                            val from = draggingPath?.let { currentImages.indexOf(it) } ?: -1
                            val to = (change.position.y / stepPx).toInt() * 3 +
                                (change.position.x / stepPx).toInt()
                            if (from >= 0 && to in currentImages.indices && to != from) {
                                // After the model applies a move, the dragged path has a new
                                // index, which the next event reads as from. While the pointer
                                // stays over one tile, to equals from and nothing more happens.
                                model.moveDraftImage(from, to)
                            }
                        },
                    )
                },
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Rows of three, so the last row may hold one or two slots, including the add tile.
            for (row in slots.chunked(3)) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (path in row) {
                        // Called for the add tile too, where path is null. The result is drawn
                        // only for tiles that have a path.
                        val bitmap = rememberLocalBitmap(path, 400)
                        Box(
                            modifier = Modifier
                                .size(itemSize)
                                .background(colors.momentsInteraction)
                                .then(
                                    if (path != null && path == draggingPath) {
                                        // Outlines the tile currently being dragged. The add tile
                                        // is never highlighted because its path is null.
                                        Modifier.border(2.dp, colors.brandGreen, RectangleShape)
                                    } else {
                                        Modifier
                                    },
                                )
                                .clickable(enabled = !state.importingMedia) {
                                    if (path == null) onAddMedia() else onOpenMedia(path)
                                },
                            contentAlignment = Alignment.Center,
                        ) {
                            if (path == null) {
                                AppIconImage(
                                    AppIcon.Plus,
                                    38.dp,
                                    colors.settingsSecondary,
                                    contentDescription = stringResource(R.string.moments_add_media),
                                )
                            } else {
                                // Until the thumbnail loads, the tile shows only its background
                                // colour.
                                if (bitmap != null) {
                                    Image(
                                        bitmap = bitmap,
                                        contentDescription = stringResource(R.string.moments_image_preview),
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                                // The play icon marks the single poster tile when a video is
                                // attached.
                                if (!state.videoPath.isBlank()) {
                                    AppIconImage(
                                        AppIcon.Play,
                                        36.dp,
                                        Color.White,
                                        contentDescription = stringResource(R.string.moments_video),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shared by the compose screen and the link editor. Cancel sits at the start, the title in the
 * middle and a green action button at the end, greyed out when actionEnabled is false.
 */
@Composable
fun MomentEditorTopBar(
    title: String,
    actionTitle: String,
    actionEnabled: Boolean,
    onCancel: () -> Unit,
    onAction: () -> Unit,
) {
    val colors = AioaTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .heightIn(min = 56.dp)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TextButton(onClick = onCancel) {
            Text(
                text = stringResource(R.string.moments_cancel),
                color = colors.momentsBody,
                fontSize = 17.sp,
            )
        }
        // The weighted box centres the title in the space between the two buttons. It is centred
        // on screen only when the buttons have equal width.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = title,
                color = colors.momentsBody,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // The disabled colours make an action that is not yet allowed, such as Post before there
        // is content, read as inactive.
        Button(
            onClick = onAction,
            enabled = actionEnabled,
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.brandGreen,
                contentColor = Color.White,
                disabledContainerColor = colors.momentsInteraction,
                disabledContentColor = colors.settingsSecondary.copy(alpha = 0.45f),
            ),
            contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        ) {
            Text(
                text = actionTitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Edits the link URL and title as a full-screen layer over the compose screen. Nothing reaches the
 * model until Done, which passes both values back through onSave.
 */
@Composable
private fun MomentLinkEditor(
    initialURL: String,
    initialTitle: String,
    onBack: () -> Unit,
    onSave: (String, String) -> Unit,
) {
    val colors = AioaTheme.colors
    // Seeded once each time the editor enters composition. Closing removes it, so reopening starts
    // again from the saved values.
    var url by remember { mutableStateOf(initialURL) }
    var title by remember { mutableStateOf(initialTitle) }
    // A blank URL is accepted, so saving it clears the link.
    val isValid = url.isBlank() || validMomentLink(url)

    // Back leaves the link editor without saving. The URL and title typed so far are dropped.
    BackHandler(onBack = onBack)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.momentsBackground)
            .pointerInput(Unit) { detectTapGestures { } }
            .imePadding(),
    ) {
        MomentEditorTopBar(
            title = stringResource(R.string.moments_link),
            actionTitle = stringResource(R.string.moments_done),
            actionEnabled = isValid,
            onCancel = onBack,
            onAction = { onSave(url.trim(), title.trim()) },
        )
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            TextField(
                value = url,
                onValueChange = { url = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = "https://") },
                isError = !isValid,
                singleLine = true,
            )
            // The message shows as soon as the text stops being valid, and Done stays disabled
            // until it is valid again or blank.
            if (!isValid) {
                Text(
                    text = stringResource(R.string.moments_link_invalid),
                    color = colors.destructiveRed,
                )
            }
            TextField(
                value = title,
                onValueChange = { title = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = stringResource(R.string.moments_link_title)) },
                singleLine = true,
            )
        }
    }
}

/** 仅接受带主机名的 http/https 链接。 */
fun validMomentLink(value: String): Boolean {
    val url = Uri.parse(value.trim())
    return (url.scheme == "http" || url.scheme == "https") &&
        url.host?.isNotBlank() == true
}
