/*
 * Reorders draft images by a long-press drag over a three-column grid of square cells, each stepPx
 * wide. The dragged image is held by path in draggedPath. Each drag step asks the view model to
 * move it to the cell under the pointer, so the list reorders live as the pointer crosses cells.
 */
package com.quanolor.aioachat.ui.moments

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class MomentDraftMediaGridDragHandler(
    private val state: MomentsUiState,
    private val latestImages: State<List<String>>,
    private val stepPx: Float,
    private val draggedPath: MutableState<String?>,
    private val model: MomentsViewModel,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Maps a position inside the three-column grid to a cell index, or -1 outside it.
        fun indexAt(position: Offset): Int =
            if (position.x < 0f || position.y < 0f || position.x >= 3f * stepPx) {
                -1
            } else {
                (position.y / stepPx).toInt() * 3 + (position.x / stepPx).toInt()
            }

        var pointerPosition = Offset.Zero
        detectDragGesturesAfterLongPress(
            onDragStart = { offset ->
                pointerPosition = offset
                if (!state.importingMedia && state.videoPath.isBlank()) {
                    // No drag starts while media is importing or a video is set; a press outside
                    // the grid or past the last image leaves draggedPath null, so onDrag ignores
                    // the gesture.
                    draggedPath.value = latestImages.value.getOrNull(indexAt(offset))
                }
            },
            onDragEnd = { draggedPath.value = null },
            onDragCancel = { draggedPath.value = null },
            onDrag = { change, dragAmount ->
                val path = draggedPath.value
                if (path != null) {
                    change.consume()
                    pointerPosition += dragAmount
                    // Looked up by path on every step because earlier moves have already shifted
                    // the image.
                    val from = latestImages.value.indexOf(path)
                    val to = indexAt(pointerPosition)
                    // With stepPx 100, a pointer at (250, 120) gives cell 1*3+2 = 5; the move is
                    // skipped if that cell holds no image.
                    if (from >= 0 && to >= 0 && to < latestImages.value.size && from != to) {
                        model.moveDraftImage(from, to)
                    }
                }
            },
        )
    }

}
