/*
 * Recording is driven from a press gesture: start() checks the permission, builds and starts a
 * MediaRecorder, and stores it in shared state, and finish() clears that state, stops the
 * recorder, and then either sends the file or deletes it. The recorder state is the hub of the
 * file. A LaunchedEffect keyed on it samples the level every 100 ms while it is set, and the popup
 * overlay shows only while it is non-null. finish() does nothing unless start() has succeeded
 * first.
 */
package com.quanolor.aioachat.ui.chat

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.Base64
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.core.content.ContextCompat
import com.quanolor.aioachat.R
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import java.io.File
import java.util.UUID
import kotlinx.coroutines.delay

/**
 * Hold to talk: pressing records an m4a into the cache with MediaRecorder (after asking for RECORD_AUDIO), the overlay
 * follows the level, one Base64 waveform byte a sample; moving up arms cancel; releasing sends the voice or, armed,
 * deletes the file.
 */
@Composable
fun HoldToTalk(viewModel: ChatViewModel, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Null means idle; setting it recomposes the screen and restarts the sampling effect keyed on
    // it.
    val recorder = remember { mutableStateOf<MediaRecorder?>(null) }
    val recordingPath = remember { mutableStateOf<String?>(null) }
    var startedAt by remember { mutableLongStateOf(0L) }
    var elapsed by remember { mutableLongStateOf(0L) }
    var amplitude by remember { mutableFloatStateOf(0f) }
    var cancelArmed by remember { mutableStateOf(false) }
    // A plain list, not state: it is cleared on each successful start, appended by the sampling
    // loop and read only when sending.
    val samples = remember { ArrayList<Byte>() }
    // Resolved during composition, because the permission callback runs outside it and cannot call
    // stringResource.
    val permissionRequired = stringResource(R.string.chat_mic_permission_required)
    // A grant does not start recording; that press has already returned from start(), so the user
    // must press again.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) Toast.makeText(context, permissionRequired, Toast.LENGTH_SHORT).show()
    }
    // Keyed on Unit, so it lives as long as the composable, and it receives the state holders
    // rather than their current values.
    DisposableEffect(Unit) { RecordingDisposer(this, recorder, recordingPath) }
    LaunchedEffect(recorder.value) {
        while (recorder.value != null) {
            // The peak is scaled by the 16-bit maximum: 16384 gives about 0.5, and a failing read
            // counts as 0.
            amplitude = (runCatching { recorder.value?.maxAmplitude ?: 0 }.getOrDefault(0) / 32767f).coerceIn(0f, 1f)
            // Stores 0..255 as raw byte bits: 0.5 becomes 127, and 1.0 becomes 255, which Kotlin
            // holds as -1.
            samples += (amplitude * 255).toInt().toByte()
            elapsed = SystemClock.elapsedRealtime() - startedAt
            // About one sample per 100 ms, so a three-second hold yields roughly 30 waveform
            // bytes.
            delay(100)
        }
    }
    fun start(): Boolean {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permission.launch(Manifest.permission.RECORD_AUDIO)
            return false
        }
        // A random UUID name keeps each recording from overwriting another in the cache.
        val file = File(context.cacheDir, "voice-${UUID.randomUUID()}.m4a")
        recorder.value = runCatching {
            MediaRecorder(context).apply {
                // On any setup failure, the recorder is released and the partial file deleted,
                // then the rethrow makes runCatching yield null and start() return false.
                try {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    setOutputFile(file.path)
                    prepare()
                    start()
                } catch (e: Exception) {
                    release()
                    file.delete()
                    throw e
                }
            }
        }.getOrNull() ?: return false
        // The path, start time and samples are reset only after the recorder has started
        // successfully.
        recordingPath.value = file.path
        startedAt = SystemClock.elapsedRealtime()
        elapsed = 0
        samples.clear()
        return true
    }
    fun finish(send: Boolean) {
        val current = recorder.value ?: return
        val path = recordingPath.value ?: return
        // Clearing the state first ends the sampling loop and hides the overlay even if stop()
        // throws.
        recorder.value = null
        recordingPath.value = null
        // stop() throws when no audio was captured, such as on a very quick tap; that file is then
        // deleted instead of being sent.
        val stopped = runCatching { current.stop() }.isSuccess
        current.release()
        if (send && stopped) {
            viewModel.sendVoice(path, (SystemClock.elapsedRealtime() - startedAt).toInt(), Base64.encodeToString(samples.toByteArray(), Base64.NO_WRAP))
        } else {
            File(path).delete()
        }
    }
    Box(
        modifier.pointerInput(Unit) {
            awaitEachGesture {
                awaitFirstDown()
                // If start() fails, this gesture ends without recording, and the next press tries
                // again.
                if (!start()) return@awaitEachGesture
                cancelArmed = false
                while (true) {
                    val change = awaitPointerEvent().changes.first()
                    // Moving up out of the button arms cancel; moving back disarms it.
                    cancelArmed = change.position.y < -60.dp.toPx()
                    // The break comes after cancelArmed is computed from the release event, so the
                    // finger's final position decides: releasing 80 dp above the button deletes
                    // the recording.
                    if (!change.pressed) break
                }
                finish(!cancelArmed)
            }
        }.padding(12.dp),
    ) {
        AppIconImage(AppIcon.Mic, 24.dp, AioaTheme.colors.chatListTitle, contentDescription = stringResource(R.string.chat_hold_to_talk_placeholder))
    }
    if (recorder.value != null) {
        Popup {
            VoiceHoldOverlay(elapsed, amplitude, cancelArmed, stringResource(R.string.chat_recording_stop_send), stringResource(R.string.chat_recording_cancel))
        }
    }
}
