/*
 * Handles taps and long presses on the media viewer. A tap hides the MediaController in
 * controllerState if it is showing, and otherwise shows it with timeout 0, which keeps it up until
 * it is hidden; a null controller is left alone. Both gestures call onInteraction, and a long
 * press calls it before onLongPress.
 */
package com.quanolor.aioachat.ui.preview

import android.widget.MediaController
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class MediaViewerGestureHandler(
    private val onInteraction: () -> Unit,
    private val onLongPress: () -> Unit,
    private val controllerState: MutableState<MediaController?>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = { onInteraction(); onLongPress() },
            onTap = {
                val controller = controllerState.value
                if (controller?.isShowing == true) {
                    controller.hide()
                } else {
                    controller?.show(0)
                }
                onInteraction()
            },
        )
    }
}
