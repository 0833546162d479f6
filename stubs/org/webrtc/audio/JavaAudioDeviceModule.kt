// Stand-in for org.webrtc.audio.JavaAudioDeviceModule of io.github.webrtc-sdk:android, whose native media engine cannot load on the host.
// Only the members the app calls; no audio is captured or played (see PeerConnection.kt).
package org.webrtc.audio

import android.content.Context

class JavaAudioDeviceModule private constructor() {
    fun release() = Unit

    class Builder internal constructor() {
        fun setUseHardwareAcousticEchoCanceler(enable: Boolean) = this

        fun setUseHardwareNoiseSuppressor(enable: Boolean) = this

        fun createAudioDeviceModule() = JavaAudioDeviceModule()
    }

    companion object {
        @JvmStatic
        fun builder(context: Context) = Builder()

        @JvmStatic
        fun isBuiltInAcousticEchoCancelerSupported() = false

        @JvmStatic
        fun isBuiltInNoiseSuppressorSupported() = false
    }
}
