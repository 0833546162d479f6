/*
 * A full-screen image page for a media viewer that supports pinch zoom, panning, double-tap zoom,
 * tap to dismiss and long press. It loads a local bitmap sized to twice the larger viewport side,
 * and only after the first layout has measured the viewport. Scale and translation live in
 * remembered state that both pointer handlers write and the Image's graphicsLayer reads. The clamp
 * and limits helpers bound translation so the fitted, scaled image cannot be dragged further than
 * its overhang past the viewport.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.quanolor.aioachat.ui.chat.rememberLocalBitmap
import kotlin.math.abs

@Composable
fun MediaViewerImagePage(
    uri: String,
    active: Boolean,
    onDismiss: () -> Unit,
    onLongPress: () -> Unit,
    onInteraction: () -> Unit,
) {
    // Stays IntSize.Zero until onSizeChanged reports the first layout, and the bitmap is withheld
    // until then.
    val viewportSize = remember { mutableStateOf(IntSize.Zero) }
    // 2x viewport
    val targetSize = (maxOf(viewportSize.value.width, viewportSize.value.height) * 2).coerceAtLeast(1)

    // For a 1080x2400 viewport, targetSize is 4800. coerceAtLeast(1) keeps the requested size
    // positive.
    val bitmap = if (viewportSize.value == IntSize.Zero) {
        null
    } else {
        // key(targetSize) discards the remembered load when the viewport size changes, so a bitmap
        // is requested at the new size.
        key(targetSize) { rememberLocalBitmap(uri, targetSize) }
    }

    // Keyed by uri, so a new image starts untransformed.
    val scale = remember(uri) { mutableFloatStateOf(1f) }
    val translation = remember(uri) { mutableStateOf(Offset.Zero) }

    // Reset transform state when this page becomes inactive
    LaunchedEffect(active) {
        // Resetting only on deactivation leaves the zoom intact while the page stays current.
        if (!active) {
            scale.floatValue = 1f
            translation.value = Offset.Zero
        }
    }

    // Both pointerInput blocks are keyed on uri, bitmap and viewport size, so their handlers
    // restart with the current inputs that clamp needs.
    Box(
        Modifier
            .fillMaxSize()
            .onSizeChanged { viewportSize.value = it }
            .pointerInput(uri, bitmap, viewportSize.value) {
                awaitEachGesture {
                    // requireUnconsumed = false lets the gesture start even if another handler
                    // already consumed the down event.
                    awaitFirstDown(requireUnconsumed = false)
                    do {
                        val event = awaitPointerEvent()
                        val pointerCount = event.changes.count { it.pressed }
                        val currentCentroidSize = event.calculateCentroidSize(useCurrent = true)
                        val previousCentroidSize = event.calculateCentroidSize(useCurrent = false)
                        // With a single pointer the centroid size is 0, so zoom falls back to 1
                        // and no division by zero occurs.
                        val zoom = if (currentCentroidSize == 0f || previousCentroidSize == 0f) {
                            1f
                        } else {
                            currentCentroidSize / previousCentroidSize
                        }
                        val currentCentroid = event.calculateCentroid(useCurrent = true)
                        val pan = if (currentCentroid == Offset.Unspecified) {
                            Offset.Zero
                        } else {
                            currentCentroid - event.calculateCentroid(useCurrent = false)
                        }
                        // Multi-touch branch: applies zoom and pan together.
                        if (pointerCount > 1 && (zoom != 1f || pan != Offset.Zero)) {
                            val oldScale = scale.floatValue
                            // Example: oldScale 2 and zoom 1.5 give 3. The scale is held between 1
                            // and 5.
                            val newScale = (zoom * oldScale).coerceIn(1f, 5f)
                            val center = Offset(viewportSize.value.width / 2f, viewportSize.value.height / 2f)
                            val centroidPos = event.calculateCentroid(useCurrent = false) - center
                            val oldT = translation.value
                            // Keeps the content under the previous centroid fixed while scaling
                            // about the centre. Example: centroid 100px right of centre,
                            // translation 0, scale 1 to 2 gives scaleRatio -1, so translation
                            // becomes -100 plus pan.
                            val scaleRatio = 1f - newScale / oldScale
                            val totalTranslation = oldT + pan + (centroidPos - translation.value) * scaleRatio
                            translation.value = clamp(bitmap, viewportSize, totalTranslation, newScale)
                            scale.floatValue = newScale
                            // Consuming marks these changes as used, so other handlers such as the
                            // tap detector see them as consumed.
                            event.changes.forEach { it.consume() }
                            onInteraction()
                        } else if (pointerCount == 1 && scale.floatValue > 1f && pan != Offset.Zero) {
                            // Single-finger drag only pans when zoomed in.
                            val clamped = clamp(bitmap, viewportSize, translation.value + pan, scale.floatValue)
                            // Consume only while the image still moves along the main axis of the drag
                            val moved = if (abs(pan.x) >= abs(pan.y)) {
                                clamped.x != translation.value.x
                            } else {
                                clamped.y != translation.value.y
                            }
                            // When the image is already at its edge along the drag's main axis,
                            // the event is left unconsumed, so an enclosing handler can still
                            // receive the drag.
                            if (moved) {
                                translation.value = clamped
                                event.changes.forEach { it.consume() }
                                onInteraction()
                            }
                        }
                    } while (event.changes.any { it.pressed })
                }
            }
            .pointerInput(uri, bitmap, viewportSize.value) {
                // Double tap toggles between scale 1 and 2.5. Zooming in uses the same fixed-point
                // formula so the tapped spot stays under the finger, and zooming out recentres the
                // image.
                detectTapGestures(
                    onDoubleTap = { offset ->
                        onInteraction()
                        val newScale = if (scale.floatValue > 1f) 1f else 2.5f
                        val center = Offset(viewportSize.value.width / 2f, viewportSize.value.height / 2f)
                        val offsetFromCenter = offset - center - translation.value
                        val newTranslation = if (newScale == 1f) Offset.Zero else
                            clamp(
                                bitmap,
                                viewportSize,
                                translation.value + offsetFromCenter * (1f - newScale / scale.floatValue),
                                newScale,
                            )
                        translation.value = newTranslation
                        scale.floatValue = newScale
                    },
                    onLongPress = { _ ->
                        onInteraction()
                        onLongPress()
                    },
                    onTap = { _ ->
                        onInteraction()
                        onDismiss()
                    },
                )
            }
    ) {
        // Nothing is drawn until a bitmap is available.
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // graphicsLayer scales about the layer centre by default, which is the
                        // centre that the gesture formulas measure from.
                        scaleX = scale.floatValue; scaleY = scale.floatValue
                        this.translationX = translation.value.x
                        this.translationY = translation.value.y
                    },
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Coerces each axis into the symmetric range from -limit to +limit given by limits.
 */
private fun clamp(
    bitmap: ImageBitmap?,
    viewportSize: MutableState<IntSize>,
    translation: Offset,
    scale: Float,
): Offset {
    val maxLimits = limits(bitmap, viewportSize, scale)
    val tx = translation.x.coerceIn(-maxLimits.x, maxLimits.x)
    val ty = translation.y.coerceIn(-maxLimits.y, maxLimits.y)
    return Offset(tx, ty)
}

/**
 * Computes how far the scaled image overhangs the viewport on each side. Example: a 1000x2000
 * bitmap in a 1080x2400 viewport fits at displayScale 1.08. At scale 2 it shows as 2160x4320,
 * giving limits of 540 and 960.
 */
private fun limits(bitmap: ImageBitmap?, viewportSize: MutableState<IntSize>, scale: Float): Offset {
    // With no bitmap, the limits are zero and translation stays pinned at the centre.
    if (bitmap == null) return Offset.Zero
    val vpW = viewportSize.value.width.toFloat()
    val vpH = viewportSize.value.height.toFloat()
    val displayScale = minOf(
        vpW / bitmap.width.coerceAtLeast(1),
        vpH / bitmap.height.coerceAtLeast(1),
    )
    val displayedW = bitmap.width * displayScale * scale
    val displayedH = bitmap.height * displayScale * scale
    val excessX = (displayedW - vpW) / 2f
    val excessY = (displayedH - vpH) / 2f
    // An axis where the image is smaller than the viewport gets limit 0, so it stays centred on
    // that axis.
    return Offset(maxOf(excessX, 0f), maxOf(excessY, 0f))
}
