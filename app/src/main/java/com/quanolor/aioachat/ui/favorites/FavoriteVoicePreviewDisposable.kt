/*
 * Disposal step that releases any held MediaPlayer and clears the state, so a later dispose finds
 * null and does nothing.
 */
package com.quanolor.aioachat.ui.favorites

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class FavoriteVoicePreviewDisposable(
    private val playerState: MutableState<MediaPlayer?>,
) : DisposableEffectResult {
    override fun dispose() {
        playerState.value?.release()
        playerState.value = null
    }
}
