/*
 * The long-press menu is assembled in three steps: first an item list chosen from the message kind
 * and canRecall, then the grid size computed in dp from the item count, then a position computed
 * against the anchor bubble. The anchor arrives in root pixels; its vertical edges are made local
 * by subtracting the container's own root top, and then converted to dp. A full-screen click
 * catcher beneath the menu, the back button, and every cell after it runs its action all call
 * onDismiss. The arrow is drawn above the grid when the menu sits below the bubble, and below it
 * when the menu sits above; with no anchor, no arrow is drawn.
 */
package com.quanolor.aioachat.ui.chat

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage

/**
 * The arrow is painted in the same colour as the menu body, so the two read as one shape.
 */
private val MenuColor = Color(0xFF4C4C4D)
private val DividerColor = Color(0xFF555556)

/** A 14 x 7 dp filled triangle pointing up (apex at the top centre) or down. */
@Composable
private fun MenuArrow(pointsUp: Boolean, modifier: Modifier) {
    // Its 7 dp height is the value the placement code offsets by.
    Canvas(modifier.size(14.dp, 7.dp)) {
        val path = Path().apply {
            if (pointsUp) {
                moveTo(size.width / 2, 0f); lineTo(size.width, size.height); lineTo(0f, size.height)
            } else {
                moveTo(0f, 0f); lineTo(size.width, 0f); lineTo(size.width / 2, size.height)
            }
            close()
        }
        drawPath(path, MenuColor)
    }
}

/**
 * The long-press menu of a message: a dark grid of at most five cells a row, above the bubble
 * when there is room, else below it, with an arrow pointing at it; centred without an anchor.
 * Nothing shows for no message or a recalled one.
 */
@Composable
fun MessageContextMenu(
    uiMessage: ChatMessageUi?,
    anchorRect: Rect?,
    canRecall: Boolean,
    onDismiss: () -> Unit,
    onCopy: (ChatMessageUi) -> Unit,
    onQuote: (ChatMessageUi) -> Unit,
    onForward: (ChatMessageUi) -> Unit,
    onFavorite: (ChatMessageUi) -> Unit = {},
    onTranslate: (ChatMessageUi) -> Unit = {},
    onRecall: (ChatMessageUi) -> Unit,
    onDelete: (ChatMessageUi) -> Unit,
    onOpen: (ChatMessageUi) -> Unit,
    onSelect: (ChatMessageUi) -> Unit = {},
    onRemind: (ChatMessageUi) -> Unit = {},
    onReadAloud: (ChatMessageUi) -> Unit = {},
    onVoiceRecognition: (ChatMessageUi) -> Unit = {},
    onImageRecognition: (ChatMessageUi) -> Unit = {},
) {
    // Returning before BackHandler means back presses are not intercepted when no menu is shown.
    if (uiMessage == null || uiMessage.recalled) return
    BackHandler(onBack = onDismiss)
    val kind = uiMessage.kind
    // The grid fills row by row, so list order is reading order. A text message without recall
    // gets Copy, Forward, Favorites, Delete, Select, Quote, Remind, Read aloud and Translate: nine
    // items, in two rows.
    val items = buildList {
        if (kind == "voice") add(MessageMenuItem(stringResource(R.string.recognition_voice), AppIcon.Waveform, onVoiceRecognition))
        if (kind == "image") add(MessageMenuItem(stringResource(R.string.recognition_image), AppIcon.Search, onImageRecognition))
        if (kind == "text") add(MessageMenuItem(stringResource(R.string.s_copy_4edd1d00), AppIcon.Copy, onCopy))
        add(MessageMenuItem(stringResource(R.string.s_forward_0d5a8ac3), AppIcon.Forward, onForward))
        add(MessageMenuItem(stringResource(R.string.s_favorites_d07cee78), AppIcon.Favorites, onFavorite))
        // Non-text messages show quote before delete, text messages after select.
        val quote = MessageMenuItem(stringResource(R.string.s_quote_23c0e102), AppIcon.Comment, onQuote)
        if (kind != "text") add(quote)
        add(MessageMenuItem(stringResource(R.string.s_delete_3755f56f), AppIcon.Trash, onDelete))
        add(MessageMenuItem(stringResource(R.string.s_select_83c68005), AppIcon.List, onSelect))
        if (kind == "text") add(quote)
        if (canRecall) add(MessageMenuItem(stringResource(R.string.s_recall_f16418c4), AppIcon.Undo, onRecall))
        add(MessageMenuItem(stringResource(R.string.s_remind_81944e48), AppIcon.Bell, onRemind))
        // Read aloud is offered only for text and file messages.
        if (kind == "text" || kind == "file") add(MessageMenuItem(stringResource(R.string.s_read_aloud_ea7b73c7), AppIcon.Waveform, onReadAloud))
        if (kind == "text") add(MessageMenuItem(stringResource(R.string.s_translate_23141370), AppIcon.Translate, onTranslate))
        // The open item is only offered for files that have a local copy.
        if (kind == "file" && uiMessage.attachments.any { !it.localPath.isNullOrBlank() }) {
            add(MessageMenuItem(stringResource(R.string.s_open_65fc81e1), AppIcon.ArrowUpRight, onOpen))
        }
    }
    // The container's own top in root pixels, so the root anchor can be made local.
    val containerTop = remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    BoxWithConstraints(Modifier.fillMaxSize().onGloballyPositioned { containerTop.floatValue = it.positionInRoot().y }) {
        // Rows of at most five 56 x 70 dp cells, inside 8 dp horizontal and 4 dp vertical padding.
        val columns = minOf(items.size, 5)
        // This is a ceiling division by five: 9 or 10 items make 2 rows, and 11 make 3.
        val rows = (items.size + 4) / 5
        // 56 dp per cell plus 8 dp of padding on each side: five columns give 296 dp.
        val menuWidth = columns * 56f + 16f
        // This adds 1/3 dp per divider, 70 dp per row and 8 dp of vertical padding: two rows give
        // about 148.33 dp.
        val menuHeight = maxOf(rows - 1, 0) * 0.33333334f + rows * 70f + 8f
        val height = maxHeight.value
        // Only the vertical edges are offset by the container's top; the x centre is converted
        // straight from root pixels.
        val (anchorTop, anchorBottom, anchorCenterX) = with(density) {
            if (anchorRect == null) Triple(height / 2, height / 2, maxWidth.value / 2)
            else Triple(
                (anchorRect.top - containerTop.floatValue).toDp().value,
                (anchorRect.bottom - containerTop.floatValue).toDp().value,
                anchorRect.center.x.toDp().value,
            )
        }
        // The menu goes above the anchor when there is room for it and its arrow.
        val placeAbove = anchorRect != null && anchorTop >= menuHeight + 13f
        // The menu is centred on the anchor and kept 8 dp from each edge; with maxWidth 360 and
        // width 296, x is held to 8..56. coerceAtLeast keeps the range valid when the menu is
        // wider than the screen.
        val menuX = (anchorCenterX - menuWidth / 2).coerceIn(8f, (maxWidth.value - menuWidth - 8f).coerceAtLeast(8f))
        val preferredY = when {
            anchorRect == null -> (height - menuHeight) / 2
            placeAbove -> anchorTop - menuHeight - 13f
            else -> anchorBottom + 13f
        }
        // The same 8 dp clamp applies vertically, which can pull a below-placed menu back up over
        // the bubble near the bottom of the screen.
        val menuY = preferredY.coerceIn(8f, (height - menuHeight - 8f).coerceAtLeast(8f))
        // Subtracting 7 centres the 14 dp arrow on the anchor; the clamp of 9..menuWidth-23 keeps
        // it 9 dp from either end, away from the rounded corners.
        val arrowX = (anchorCenterX - menuX - 7f).coerceIn(9f, menuWidth - 23f)
        // A full-size box dismisses the menu on taps outside it.
        Box(Modifier.fillMaxSize().clickable(remember { MutableInteractionSource() }, null, onClick = onDismiss))
        // Below the anchor, the column starts 7 dp higher so the up-arrow fills that space and the
        // menu body begins exactly at menuY, with the arrow tip 6 dp under the bubble.
        Column(Modifier.offset(menuX.dp, if (anchorRect != null && !placeAbove) (menuY - 7f).dp else menuY.dp)) {
            if (anchorRect != null && !placeAbove) MenuArrow(true, Modifier.padding(start = arrowX.dp))
            Column(
                Modifier.width(menuWidth.dp).clip(RoundedCornerShape(8.dp)).background(MenuColor).padding(horizontal = 8.dp, vertical = 4.dp),
            ) {
                items.chunked(5).forEachIndexed { rowIndex, row ->
                    // A divider precedes every row except the first.
                    if (rowIndex > 0) Box(Modifier.fillMaxWidth().padding(horizontal = 4.dp).height(0.33333334.dp).background(DividerColor))
                    Row(horizontalArrangement = Arrangement.Start) {
                        row.forEach { item ->
                            Column(
                                Modifier.size(56.dp, 70.dp).clip(RoundedCornerShape(4.dp))
                                    .clickable { item.action(uiMessage); onDismiss() }
                                    .semantics { contentDescription = item.label },
                                horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center,
                            ) {
                                AppIconImage(item.icon, 20.dp, Color.White)
                                // A single line keeps every label inside the fixed 70 dp cell
                                // height.
                                Text(item.label, color = Color.White, fontSize = 13.sp, textAlign = TextAlign.Center, maxLines = 1)
                            }
                        }
                        // Filler boxes keep a short last row aligned with the full rows.
                        repeat(columns - row.size) { Box(Modifier.size(56.dp, 70.dp)) }
                    }
                }
            }
            // Above the anchor, the down-arrow ends 7 dp below the body, leaving its tip 6 dp over
            // the bubble.
            if (placeAbove) MenuArrow(false, Modifier.padding(start = arrowX.dp))
        }
    }
}
