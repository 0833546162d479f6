/*
 * Each call handles exactly one gesture. It waits for a down in the Initial pass and moves it into
 * the regions' coordinate space. It then either lets the down through or dismisses and swallows
 * the gesture. Regions are read by the keys "button:<postId>" and "composer".
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Density

import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.design.DSMoments

// Dismisses the open interaction when a press lands outside its action bar, action buttons or composer,
// then swallows the rest of that gesture.
internal suspend fun AwaitPointerEventScope.momentsDismissLoop(
    regions: Map<String, Rect>,
    currentState: State<MomentsUiState>,
    rootOrigin: MutableState<Offset>,
    density: Density,
    currentDismiss: State<() -> Unit>,
) {
    val pass = PointerEventPass.Initial
    val event: PointerInputChange = awaitFirstDown(false, pass)
    val interaction = currentState.value.interaction
    // The regions map must use the same space as this position plus rootOrigin, or every hit test
    // misses.
    val tap = event.position + rootOrigin.value
    // Action bar drawn to the left of the open post's action button, vertically centred on it
    val menuRect = regions["button:${interaction.openPostId}"]?.let { rect ->
        val startX = rect.left
        val inset = with(density) { DSMoments.actionBarGap.toPx() }
        val actionWidth = with(density) { (DSMoments.actionBarItemWidth * 2.0f + 0.5.dp).toPx() }
        val height = with(density) { DSMoments.actionBarHeight.toPx() }
        val centerY = rect.center.y
        // Example: a button left of 300 px, a gap of 8 px and an action width of 160 px give a bar
        // from x 132 to 292, centred on the button's y.
        Rect(startX - inset - actionWidth, centerY - height / 2f, startX - inset, centerY + height / 2f)
    }
    // With a target, only the composer counts, and a missing composer entry makes every press
    // dismiss. Without a target, the bar or any button counts while a post is open.
    val tappedTarget = if (interaction.target != null) {
        val composer = regions["composer"]
        composer != null && composer.contains(tap)
    } else if (interaction.openPostId != null) {
        if (menuRect != null && menuRect.contains(tap)) {
            true
        } else {
            regions.any { (key, region) -> key.startsWith("button:") && region.contains(tap) }
        }
    } else {
        false
    }
    if (!interaction.isPresented || tappedTarget) {
        return
    }
    event.consume()
    currentDismiss.value.invoke()
    do {
        val pointerEvent: PointerEvent = awaitPointerEvent(pass)
        val changes = pointerEvent.changes
        changes.forEach { it.consume() }
    } while (changes.any { it.pressed })
}
