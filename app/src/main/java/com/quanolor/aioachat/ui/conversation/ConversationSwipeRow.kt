package com.quanolor.aioachat.ui.conversation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Rows without a provided coordinator all share this one instance, so claiming any row on the
 * screen folds every other open row.
 */
private val DefaultSwipeRowCoordinator = SwipeRowCoordinator()

val LocalSwipeRowCoordinator = staticCompositionLocalOf { DefaultSwipeRowCoordinator }

private val ActionTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)

/**
 * Minimum action width, fed into max() in measureActionWidth.
 */
private const val ActionMinWidthDp: Float = 80.0f

/**
 * Beyond a revealed edge, the row moves a quarter of the finger travel.
 */
private const val ResistanceFactor: Float = 0.25f

/**
 * Converted to pixels per row to give the fling threshold. Release velocities strictly beyond plus
 * or minus that value count as flings.
 */
private const val FlingVelocityThreshold: Float = 600.0f

/**
 * A row whose content slides sideways to reveal [startActions] (dragging right) or [endActions]
 * (dragging left). A tap on a closed row is [onClick]; on an open row it closes the row.
 */
@Composable
fun ConversationSwipeRow(
    modifier: Modifier = Modifier,
    startActions: List<SwipeAction> = emptyList(),
    endActions: List<SwipeAction> = emptyList(),
    onClick: () -> Unit = {},
    backgroundColor: Color = Color.White,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // Rebuilt only when the text measurer or density changes, so widths are not re-derived on
    // every pass.
    val measureWidth = remember(textMeasurer, density) {
        { action: SwipeAction -> measureActionWidth(textMeasurer, density, action) }
    }
    val startWidths = startActions.map(measureWidth)
    val endWidths = endActions.map(measureWidth)
    // The strip width is the sum of every action width in pixels.
    val startWidthPx = with(density) { startWidths.sumOf { it.toPx().toDouble() }.toFloat() }
    val endWidthPx = with(density) { endWidths.sumOf { it.toPx().toDouble() }.toFloat() }
    val flingThresholdPx = with(density) { FlingVelocityThreshold.dp.toPx() }
    val coordinator = LocalSwipeRowCoordinator.current
    // A fresh object per row instance, compared by identity against the coordinator's active row.
    val rowKey = remember { Any() }
    val scope = rememberCoroutineScope()
    // Zero means closed. A positive offset reveals the start actions and a negative one reveals
    // the end actions.
    val offsetX = remember { mutableFloatStateOf(0.0f) }
    // Holds the running settle job, or null. Every new settle, drag start and disposal cancels it
    // first.
    val settleJob = remember { mutableStateOf<Job?>(null) }
    // Folds this row back once another row has been claimed.
    LaunchedEffect(coordinator.activeRow) {
        if (coordinator.activeRow !== rowKey && currentOffset(offsetX) != 0.0f) {
            settle(scope, settleJob, coordinator, rowKey, offsetX, 0.0f)
        }
    }
    // On leaving composition the row stops any settle in flight, then gives up its claim, so a
    // late frame cannot move a row that no longer holds a claim.
    DisposableEffect(coordinator, rowKey) {
        onDispose {
            settleJob.value?.cancel()
            coordinator.release(rowKey)
        }
    }
    // The drag state reads the current widths on each delta, so damping always uses them.
    val dragState = rememberDraggableState { delta -> applyDragDelta(endWidthPx, startWidthPx, offsetX, delta) }
    // Closed strips lie hidden under the content, so they leave the semantics tree too.
    val open by remember { derivedStateOf { offsetX.floatValue != 0.0f } }
    val stripSemantics = if (open) Modifier else Modifier.clearAndSetSemantics {}

    Box(modifier = modifier.fillMaxWidth().clipToBounds()) {
        // Layer with the action buttons behind the row content.
        Box(modifier = Modifier.matchParentSize()) {
            if (startActions.isNotEmpty()) {
                // The start strip sits at offset minus its width, so its right edge follows the
                // content's left edge. With a width of 200 and an offset of 120 it sits at -80.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .offset { IntOffset((currentOffset(offsetX) - startWidthPx).roundToInt(), 0) }
                        .fillMaxHeight()
                        .then(stripSemantics),
                ) {
                    startActions.forEachIndexed { index, action -> SwipeActionButton(action, startWidths[index]) }
                }
            }
            if (endActions.isNotEmpty()) {
                // The end strip is end-aligned and shifted by offset plus its width. At an offset
                // equal to minus the width it sits flush in view.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .offset { IntOffset((endWidthPx + currentOffset(offsetX)).roundToInt(), 0) }
                        .fillMaxHeight()
                        .then(stripSemantics),
                ) {
                    endActions.forEachIndexed { index, action -> SwipeActionButton(action, endWidths[index]) }
                }
            }
        }
        // Foreground layer that follows the drag offset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset { IntOffset(currentOffset(offsetX).roundToInt(), 0) }
                .background(backgroundColor)
                .draggable(
                    state = dragState,
                    orientation = Orientation.Horizontal,
                    // Cancelling first lets the finger take over from an animation. Claiming then
                    // folds any other open row through its effect above.
                    onDragStarted = {
                        settleJob.value?.cancel()
                        coordinator.claim(rowKey)
                    },
                    // A fast fling opens the side it points to; otherwise the row snaps to a side
                    // revealed past half.
                    onDragStopped = { velocity ->
                        var target = 0.0f
                        if (velocity < -flingThresholdPx && endWidthPx > 0.0f) {
                            target = -endWidthPx
                        } else if (velocity > flingThresholdPx && startWidthPx > 0.0f) {
                            target = startWidthPx
                        } else if (!(velocity > flingThresholdPx) && !(velocity < -flingThresholdPx)) {
                            if (currentOffset(offsetX) < -endWidthPx / 2.0f && endWidthPx > 0.0f) {
                                target = -endWidthPx
                            } else if (currentOffset(offsetX) > startWidthPx / 2.0f && startWidthPx > 0.0f) {
                                target = startWidthPx
                            }
                        }
                        settle(scope, settleJob, coordinator, rowKey, offsetX, target, velocity)
                    },
                )
                .clickable { handleRowClick(onClick, offsetX, scope, settleJob, coordinator, rowKey) },
        ) {
            content()
        }
    }
}

private fun measureActionWidth(textMeasurer: TextMeasurer, density: Density, action: SwipeAction): Dp {
    val textWidth = textMeasurer.measure(action.label, ActionTextStyle).size.width
    // Label width plus horizontal padding, never narrower than the minimum width.
    return max(ActionMinWidthDp, with(density) { textWidth.toDp() }.value + 28.0f).dp
}

// Dragging past the revealed actions is damped.
private fun applyDragDelta(trailingWidth: Float, leadingWidth: Float, offsetX: MutableFloatState, delta: Float) {
    val current = currentOffset(offsetX)
    var offset = current + delta
    val minOffset = -trailingWidth
    if (offset < minOffset) {
        val start = min(current, minOffset)
        offset = start + (offset - start) * ResistanceFactor
    } else if (offset > leadingWidth) {
        val start = max(current, leadingWidth)
        offset = start + (offset - start) * ResistanceFactor
    }
    setOffset(offsetX, offset)
}

// A tap on a closed row is a click; on an open row it closes the row.
private fun handleRowClick(
    onClick: () -> Unit,
    offsetX: MutableFloatState,
    scope: CoroutineScope,
    settleJob: MutableState<Job?>,
    coordinator: SwipeRowCoordinator,
    rowKey: Any,
) {
    // Exact equality means any partly open row, even one mid-settle, takes the tap as a close
    // rather than a click.
    if (currentOffset(offsetX) == 0.0f) {
        onClick()
    } else {
        settle(scope, settleJob, coordinator, rowKey, offsetX, 0.0f)
    }
}

internal fun currentOffset(offsetX: MutableFloatState): Float = offsetX.floatValue

internal fun setOffset(offsetX: MutableFloatState, value: Float) {
    offsetX.floatValue = value
}

private fun settle(
    scope: CoroutineScope,
    settleJob: MutableState<Job?>,
    coordinator: SwipeRowCoordinator,
    rowKey: Any,
    offsetX: MutableFloatState,
    target: Float,
    velocity: Float = 0.0f,
) {
    // Only one animation may write offsetX, so the previous one is cancelled before starting the
    // next.
    settleJob.value?.cancel()
    val animation = ConversationSwipeRowSettle(target, velocity, coordinator, rowKey, offsetX)
    // The job is kept so a drag start, disposal or the next settle can cancel it.
    settleJob.value = scope.launch { animation.run() }
}

// Each button takes the fixed width measured for it, so both strips match the totals used for
// clamping and snapping.
@Composable
private fun SwipeActionButton(action: SwipeAction, width: Dp) {
    Box(
        modifier = Modifier
            .width(width)
            .fillMaxHeight()
            .background(action.background)
            .clickable(role = Role.Button, onClick = action.onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            action.label,
            color = Color.White,
            overflow = TextOverflow.Clip,
            softWrap = false,
            maxLines = 1,
            style = ActionTextStyle,
        )
    }
}
