/*
 * Stops read-aloud playback and then shuts it down when the disposable effect is disposed.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.DisposableEffectResult

class ReadAloudDisposable(private val readAloud: MessageReadAloud) : DisposableEffectResult {
    override fun dispose() {
        readAloud.stop()
        readAloud.shutdown()
    }
}
