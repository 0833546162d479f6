package com.quanolor.aioachat.ui.preview

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import java.io.File
import java.util.UUID

/**
 * Hosts a web view that shows file.
 */
@Composable
internal fun PreviewWebContent(
    file: File,
    fileName: String,
    onStateChange: (PreviewWebState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keeps the newest onStateChange in a holder, so a view created once still reports to the
    // current callback.
    val callback = rememberUpdatedState(onStateChange)
    // A new token for every file
    val token = remember(file) { UUID.randomUUID().toString() }
    AndroidView(
        factory = { context ->
            PreviewHostWebView(context) { state -> callback.value(state) }.apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        },
        modifier = modifier,
        // It releases the web view when the host drops it.
        onRelease = { webView -> webView.release() },
        // Any change in file, fileName or token re-shows the preview.
        update = { webView -> webView.show(file, fileName, token) },
    )
}
