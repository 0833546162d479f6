// Stand-in for org.webrtc.NetworkMonitor of io.github.webrtc-sdk:android, whose native media engine cannot load on the host.
// Only the members the app calls; no audio is captured or played (see PeerConnection.kt).
package org.webrtc

import android.content.Context

class NetworkMonitor private constructor() {
    fun startMonitoring(context: Context, fieldTrialsString: String) = Unit

    fun stopMonitoring() = Unit

    companion object {
        private val instance = NetworkMonitor()

        @JvmStatic
        fun getInstance() = instance
    }
}
