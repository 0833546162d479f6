/*
 * Shows one voice message and plays it on tap. The tap handler picks one of three cases: stop the
 * current player, play the local file, or ask onFetch for the file and set playWhenFetched. A
 * LaunchedEffect then starts playback once localPath appears. The MediaPlayer lives in remembered
 * state that the tap handler, the completion listener, the DisposableEffect keyed on msgId and the
 * waveform all read. The waveform is fully coloured while a player exists and uncoloured
 * otherwise.
 */
package com.quanolor.aioachat.ui.chat

import android.media.MediaPlayer
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.R

/**
 * A voice message: its waveform and length. A tap plays the local copy with MediaPlayer (a second tap stops it);
 * without a copy it asks [onFetch] for the blob and plays once the copy is there; a played one goes to [onPlayed]. A long
 * press goes to [onLongClick].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun VoiceBubble(message: ChatMessageUi, foreground: androidx.compose.ui.graphics.Color, onFetch: (ChatAttachmentUi) -> Unit, onLongClick: (() -> Unit)? = null, onPlayed: (ChatAttachmentUi) -> Unit = {}) {
    // Only the first attachment is used. A message without attachments draws nothing.
    val attachment = message.attachments.firstOrNull() ?: return
    val context = LocalContext.current
    val player = remember { mutableStateOf<MediaPlayer?>(null) }
    // Set when a tap had to fetch first. It is cleared the moment the fetched file starts playing.
    var playWhenFetched by remember { mutableStateOf(false) }
    DisposableEffect(message.msgId) { VoiceBubblePlayerDisposable(player) }
    // Read here because stringResource is composable and cannot be called from play's failure
    // path.
    val unplayable = stringResource(R.string.s_unable_to_play_voice_message_4bafa0fe)
    fun play(path: String) {
        // Releases any earlier player first, so the bubble holds at most one MediaPlayer.
        player.value?.release()
        // Created outside runCatching so the failure branch can still release it.
        val created = MediaPlayer()
        // prepare runs synchronously. An exception from setDataSource, prepare or start lands in
        // getOrElse, and onPlayed runs only after start returns.
        player.value = runCatching {
            created.apply {
                setDataSource(path)
                setOnCompletionListener { VoiceBubblePlayerDisposable(player).dispose() }
                prepare()
                start()
            }.also { onPlayed(attachment) }
        }.getOrElse {
            created.release()
            Toast.makeText(context, unplayable, Toast.LENGTH_SHORT).show()
            null
        }
    }
    // Keyed on both the path and the flag, so it runs again when a fetch fills localPath while the
    // flag is still set.
    LaunchedEffect(attachment.localPath, playWhenFetched) {
        if (playWhenFetched && attachment.localPath != null) {
            // The flag is cleared before playing so that a later path change does not replay the
            // message.
            playWhenFetched = false
            play(attachment.localPath)
        }
    }
    // Rounds to the nearest second. For example, 1499 ms gives 1, 1500 ms gives 2, and a null
    // duration gives 0.
    val seconds = ((attachment.durationMs ?: 0) + 500) / 1000
    val label = stringResource(R.string.s_voice_message_lld_seconds_5ddea91b, seconds)
    Row(
        Modifier.semantics { contentDescription = label }.combinedClickable(onLongClick = onLongClick) {
            when {
                // A tap while a player exists stops playback instead of restarting it.
                player.value != null -> VoiceBubblePlayerDisposable(player).dispose()
                attachment.localPath != null -> play(attachment.localPath)
                else -> {
                    // The flag is set before onFetch, so a path that arrives at once is still
                    // caught by the effect.
                    playWhenFetched = true
                    onFetch(attachment)
                }
            }
        },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The width is 60dp plus 2dp per second, capped at 160dp. For example, 10 s gives 80dp,
        // and 50 s or more gives 160dp. Progress is all or nothing: 1 while playing, 0 otherwise.
        VoiceWaveform(decodeWaveform(attachment.waveform), if (player.value != null) 1f else 0f, foreground, foreground.copy(alpha = 0.35f), Modifier.size((60 + seconds * 2).coerceAtMost(160).dp, 24.dp))
        Text("$seconds\"", color = foreground, fontSize = 14.sp)
    }
}
