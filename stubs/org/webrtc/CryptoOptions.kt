// Stand-in for org.webrtc.CryptoOptions of io.github.webrtc-sdk:android, whose native media engine cannot load on the host.
// Only the members the app calls; no audio is captured or played (see PeerConnection.kt).
package org.webrtc

class CryptoOptions private constructor(val enableGcmCryptoSuites: Boolean, val enableAes128Sha1_32CryptoCipher: Boolean) {
    class Builder internal constructor() {
        private var gcm = false
        private var aes128Sha1_32 = false

        fun setEnableGcmCryptoSuites(enable: Boolean) = apply { gcm = enable }

        fun setEnableAes128Sha1_32CryptoCipher(enable: Boolean) = apply { aes128Sha1_32 = enable }

        fun createCryptoOptions() = CryptoOptions(gcm, aes128Sha1_32)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
