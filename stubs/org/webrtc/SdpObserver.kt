// Stand-in for org.webrtc.SdpObserver of io.github.webrtc-sdk:android, whose native media engine cannot load on the host.
// Only the members the app calls; no audio is captured or played (see PeerConnection.kt).
package org.webrtc

interface SdpObserver {
    fun onCreateSuccess(description: SessionDescription)

    fun onSetSuccess()

    fun onCreateFailure(error: String)

    fun onSetFailure(error: String)
}
