// Stand-in for org.webrtc.AudioTrack of io.github.webrtc-sdk:android, whose native media engine cannot load on the host.
// Only the members the app calls; no audio is captured or played (see PeerConnection.kt).
package org.webrtc

class AudioTrack internal constructor(val id: String) {
    @Volatile
    private var enabled = true

    fun setEnabled(enable: Boolean): Boolean {
        enabled = enable
        return true
    }

    fun dispose() = Unit
}
