/*
 * Releases the player kept in shared state when the effect leaves, then sets the state to null so
 * the player is not used again.
 */
package com.quanolor.aioachat.ui.chat

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class VoiceBubblePlayerDisposable(
    private val playerState: MutableState<MediaPlayer?>
) : DisposableEffectResult {
    override fun dispose() {
        playerState.value?.release()
        playerState.value = null
    }
}
