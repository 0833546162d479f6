// Stand-in for org.webrtc.DataChannel of io.github.webrtc-sdk:android, whose native media engine cannot load on the host.
// Only the members the app calls; no audio is captured or played (see PeerConnection.kt).
package org.webrtc

class DataChannel internal constructor()
