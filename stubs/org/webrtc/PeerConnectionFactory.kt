// Stand-in for org.webrtc.PeerConnectionFactory of io.github.webrtc-sdk:android, whose native media engine cannot load on the host.
// Only the members the app calls; no audio is captured or played (see PeerConnection.kt).
package org.webrtc

import android.content.Context
import org.webrtc.audio.JavaAudioDeviceModule

class PeerConnectionFactory private constructor() {
    class InitializationOptions private constructor() {
        class Builder internal constructor() {
            fun createInitializationOptions() = InitializationOptions()
        }

        companion object {
            @JvmStatic
            fun builder(context: Context) = Builder()
        }
    }

    class Builder internal constructor() {
        fun setAudioDeviceModule(module: JavaAudioDeviceModule) = this

        fun createPeerConnectionFactory() = PeerConnectionFactory()
    }

    fun createPeerConnection(configuration: PeerConnection.RTCConfiguration, observer: PeerConnection.Observer): PeerConnection? =
        PeerConnection(configuration, observer)

    fun createAudioSource(constraints: MediaConstraints) = AudioSource()

    fun createAudioTrack(id: String, source: AudioSource) = AudioTrack(id)

    companion object {
        @JvmStatic
        fun initialize(options: InitializationOptions) = Unit

        @JvmStatic
        fun builder() = Builder()
    }
}
