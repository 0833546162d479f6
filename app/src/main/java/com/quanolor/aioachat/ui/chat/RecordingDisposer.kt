/*
 * Cleanup returned from a Compose DisposableEffect that stops and releases the current recorder
 * and deletes the file at the current recording path.
 */
package com.quanolor.aioachat.ui.chat

import android.media.MediaRecorder
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import java.io.File

internal class RecordingDisposer(
    private val disposableEffectScope: DisposableEffectScope,
    private val currentRecorder: State<MediaRecorder?>,
    private val currentRecordingPath: State<String?>,
) : DisposableEffectResult {
    override fun dispose() {
        // Exceptions from stop are swallowed so that release and the file delete still run.
        runCatching { currentRecorder.value?.stop() }
        runCatching { currentRecorder.value?.release() }
        currentRecordingPath.value?.let { path -> File(path).delete() }
    }
}
