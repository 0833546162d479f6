/*
 * Plays a local audio or video file inside a Compose preview screen. AudioContent keeps its UI
 * state in Compose state holders keyed to the file. A DisposableEffect builds a MediaPlayer that
 * writes into those holders, and a polling loop reads the player back into them. The effect
 * publishes the player, and the loop runs only while it is published, so disposal clearing it
 * stops polling before release. VideoContent wraps a platform VideoView and reloads it only when
 * the file path changes.
 */
package com.quanolor.aioachat.ui.preview

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.quanolor.aioachat.design.AppIcon
import com.quanolor.aioachat.design.AppIconImage
import kotlinx.coroutines.delay
import java.io.File

/**
 * Audio preview with a title, a seek slider between elapsed and total time labels, and a
 * play/pause button; onRetry is called when the player reports an error or the file cannot be set
 * as its source.
 */
@Composable
fun AudioContent(
    file: File,
    title: String,
    icon: @Composable () -> Unit,
    onRetry: () -> Unit,
) {
    val context = LocalContext.current
    val updatedOnRetry = rememberUpdatedState(onRetry)
    // Each holder is remembered with file as key, so switching files resets the player reference,
    // times, drag flag and play state together.
    val mediaPlayer = remember(file) { mutableStateOf<MediaPlayer?>(null) }
    val durationMs = remember(file) { mutableIntStateOf(0) }
    val positionMs = remember(file) { mutableIntStateOf(0) }
    val isDragging = remember(file) { mutableStateOf(false) }
    val sliderValue = remember(file) { mutableFloatStateOf(0f) }
    val isPlaying = remember(file) { mutableStateOf(false) }
    val isPlayerPrepared = remember(file) { mutableStateOf(false) }

    // Keyed to file, so a new file disposes the old player (releasing it and any audio focus)
    // before building a new one.
    DisposableEffect(file) {
        createAudioPlayerEffect(
            context = context,
            playingState = isPlaying,
            playerState = mediaPlayer,
            durationState = durationMs,
            enabledState = isPlayerPrepared,
            positionState = positionMs,
            updatedOnError = updatedOnRetry,
            file = file,
        )
    }

    // Polls the player for position and playing state while it exists.
    LaunchedEffect(mediaPlayer.value) {
        // The loop exits once disposal sets the player to null; a new player value also restarts
        // this effect.
        while (mediaPlayer.value != null) {
            mediaPlayer.value?.let { currentPlayer ->
                if (!isDragging.value) {
                    // Player getters can throw in some player states, so failures fall back to 0
                    // and false rather than crashing the loop.
                    positionMs.intValue = runCatching { currentPlayer.currentPosition }.getOrDefault(0)
                    isPlaying.value = runCatching { currentPlayer.isPlaying }.getOrDefault(false)
                }
            }
            delay(200)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        icon()
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = title,
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(modifier = Modifier.height(32.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // During a drag the left label previews the target time from the slider instead of the
            // played position.
            TimeLabel(
                if (isDragging.value) sliderValue.floatValue.toInt()
                else positionMs.intValue
            )
            Spacer(modifier = Modifier.width(8.dp))
            val progress = if (isDragging.value) {
                sliderValue.floatValue
            } else {
                val total = durationMs.intValue.toFloat()
                // The upper bound matches sliderRange, so the value always lies inside the range;
                // with duration 0 the range is 0..1 and a position of 500 is clamped to 1.
                positionMs.intValue.toFloat().coerceIn(0f, if (total < 1f) 1f else total)
            }
            // Raised to at least 1 so the range is never empty before duration is known; the
            // slider stays disabled until duration is positive.
            val sliderRange = 0f..(durationMs.intValue.toFloat().takeIf { it >= 1f } ?: 1f)
            Slider(
                value = progress,
                onValueChange = { value ->
                    isDragging.value = true
                    sliderValue.floatValue = value
                },
                modifier = Modifier.weight(1f),
                enabled = durationMs.intValue > 0,
                valueRange = sliderRange,
                onValueChangeFinished = {
                    mediaPlayer.value?.seekTo(sliderValue.floatValue.toInt())
                    positionMs.intValue = sliderValue.floatValue.toInt()
                    isDragging.value = false
                },
                colors = SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = Color.White,
                    inactiveTrackColor = Color.White.copy(alpha = 0.35f),
                ),
            )
            Spacer(modifier = Modifier.width(8.dp))
            TimeLabel(durationMs.intValue)
        }
        Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(Color.White)
                .clickable {
                    // Taps before preparation finishes are ignored, because start and pause need a
                    // prepared player.
                    mediaPlayer.value?.takeIf { isPlayerPrepared.value }?.let { currentPlayer ->
                        if (currentPlayer.isPlaying) {
                            currentPlayer.pause()
                            isPlaying.value = false
                        } else {
                            currentPlayer.start()
                            isPlaying.value = true
                        }
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            AppIconImage(
                if (isPlaying.value) AppIcon.Pause else AppIcon.Play,
                28.dp,
                Color.Black,
            )
        }
    }
}

// Shows a millisecond value as minutes and zero-padded seconds.
@Composable
private fun TimeLabel(ms: Int) {
    // Negative input shows as 0:00; for example 125000 ms gives 125 seconds, shown as "2:05".
    val totalSeconds = ms.coerceAtLeast(0) / 1000
    Text(
        text = "${totalSeconds / 60}:${(totalSeconds % 60).toString().padStart(2, '0')}",
        color = Color.White.copy(alpha = 0.6f),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * Builds a MediaPlayer for the file, wires its callbacks to the passed state holders and starts
 * async preparation; the returned result releases everything on dispose.
 */
private fun DisposableEffectScope.createAudioPlayerEffect(
    context: Context,
    playingState: MutableState<Boolean>,
    playerState: MutableState<MediaPlayer?>,
    durationState: MutableIntState,
    enabledState: MutableState<Boolean>,
    positionState: MutableIntState,
    updatedOnError: State<() -> Unit>,
    file: File,
): DisposableEffectResult {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val audioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build()
    val mediaPlayer = MediaPlayer()
    // Negative focus changes are losses (transient or permanent), so playback pauses and the play
    // flag follows; focus regain does not resume.
    val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setAudioAttributes(audioAttributes)
        .setOnAudioFocusChangeListener { change ->
            if (change < 0 && mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                playingState.value = false
            }
        }
        .build()
    // Set only when the prepared callback wins focus, so dispose abandons focus only if it was
    // granted.
    var hasFocus = false
    // Published before preparation so the polling loop starts reading at once; the play button
    // still waits for enabledState.
    playerState.value = mediaPlayer
    mediaPlayer.setAudioAttributes(audioAttributes)
    // Once prepared, duration and the enabled flag are set, and playback auto-starts only if focus
    // is granted; otherwise the user must press play.
    mediaPlayer.setOnPreparedListener { player ->
        durationState.intValue = player.duration.coerceAtLeast(0)
        enabledState.value = true
        hasFocus = audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (hasFocus) {
            player.start()
            playingState.value = true
        }
    }
    // Rewinds to the start and marks stopped, so the next tap on play replays from 0.
    mediaPlayer.setOnCompletionListener { player ->
        player.seekTo(0)
        positionState.intValue = 0
        playingState.value = false
    }
    mediaPlayer.setOnErrorListener { _, _, _ ->
        updatedOnError.value()
        // Returning true marks the error as handled, so the player does not also call the
        // completion listener.
        true
    }
    // A missing or unreadable file fails here; onRetry is called and the player is still released
    // by onDispose.
    runCatching {
        mediaPlayer.setDataSource(file.absolutePath)
        mediaPlayer.prepareAsync()
    }.onFailure {
        updatedOnError.value()
    }
    // The reference is cleared first so the polling loop stops before release.
    return onDispose {
        playerState.value = null
        if (hasFocus) {
            audioManager.abandonAudioFocusRequest(focusRequest)
        }
        mediaPlayer.release()
    }
}

/**
 * Video preview backed by a VideoView with the platform MediaController; playback errors call
 * onRetry.
 */
@Composable
fun VideoContent(
    file: File,
    onRetry: () -> Unit,
) {
    val updatedOnRetry = rememberUpdatedState(onRetry)
    // Keying by path discards the old view (onRelease stops its playback) and creates a fresh one
    // when the file changes.
    key(file.absolutePath) {
        AndroidView(
            factory = { context ->
                createVideoView(context, updatedOnRetry)
            },
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            onRelease = { videoView ->
                videoView.stopPlayback()
            },
            update = { videoView ->
                updateVideoSource(videoView, file)
            },
        )
    }
}

/**
 * The controller is anchored to the view itself; the prepared listener starts playback as soon as
 * the source is ready.
 */
private fun createVideoView(context: Context, updatedOnRetry: State<() -> Unit>): VideoView {
    return VideoView(context).apply {
        val controller = MediaController(context).also {
            it.setAnchorView(this)
        }
        setMediaController(controller)
        setOnPreparedListener { start() }
        setOnErrorListener { _, _, _ ->
            updatedOnRetry.value()
            // Returning true marks the error handled, so the VideoView does not handle it itself
            // and the retry callback handles it alone.
            true
        }
    }
}

// Loads and starts the file only when the view does not already show it.
private fun updateVideoSource(videoView: VideoView, file: File) {
    val path = file.absolutePath
    // The view tag holds the last loaded path, so recompositions that run update with the same
    // file do not restart playback.
    if (videoView.tag != path) {
        videoView.tag = path
        videoView.setVideoURI(Uri.fromFile(file))
        videoView.start()
    }
}
