// Stand-in for org.webrtc.PeerConnection of io.github.webrtc-sdk:android, whose native media engine cannot load on the host.
// Only the members the app calls; no audio is captured or played. Offers and answers are SDP text with one Opus audio
// section, ICE credentials and a DTLS fingerprint. Setting a local description "gathers" a host candidate (an mDNS
// name), and a relay candidate when a TURN server is configured. Two connections in this JVM whose descriptions carry
// each other's ICE credentials report ICE connected once both have set their local and remote descriptions.
// Observer and SdpObserver callbacks run on one signalling thread, as in the library.
package org.webrtc

import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.Executors

class PeerConnection internal constructor(configuration: RTCConfiguration, private val observer: Observer) {
    enum class SdpSemantics { PLAN_B, UNIFIED_PLAN }

    enum class ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    enum class BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    enum class RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    enum class IceTransportsType { NONE, RELAY, NOHOST, ALL }

    enum class SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    enum class IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    enum class IceGatheringState { NEW, GATHERING, COMPLETE }

    enum class PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    class IceServer private constructor(val urls: List<String>, val username: String, val password: String) {
        class Builder internal constructor(private val urls: List<String>) {
            private var username = ""
            private var password = ""

            fun setUsername(username: String) = apply { this.username = username }

            fun setPassword(password: String) = apply { this.password = password }

            fun createIceServer() = IceServer(urls, username, password)
        }

        companion object {
            @JvmStatic
            fun builder(urls: List<String>) = Builder(urls)
        }
    }

    class RTCConfiguration(@JvmField var iceServers: List<IceServer>) {
        @JvmField var sdpSemantics = SdpSemantics.UNIFIED_PLAN
        @JvmField var continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE
        @JvmField var bundlePolicy = BundlePolicy.BALANCED
        @JvmField var rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE
        @JvmField var iceTransportsType = IceTransportsType.ALL
        @JvmField var cryptoOptions: CryptoOptions? = null
    }

    interface Observer {
        fun onSignalingChange(state: SignalingState)

        fun onIceConnectionChange(state: IceConnectionState)

        fun onIceConnectionReceivingChange(receiving: Boolean)

        fun onIceGatheringChange(state: IceGatheringState)

        fun onIceCandidate(candidate: IceCandidate)

        fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>)

        fun onAddStream(stream: MediaStream)

        fun onRemoveStream(stream: MediaStream)

        fun onDataChannel(channel: DataChannel)

        fun onRenegotiationNeeded()

        fun onAddTrack(receiver: RtpReceiver, streams: Array<out MediaStream>)

        fun onConnectionChange(state: PeerConnectionState) = Unit
    }

    // Touched on the signalling thread only, except the two @Volatile descriptions.
    private var iceServers = configuration.iceServers
    private val sessionId = random.nextLong() ushr 1
    private val fingerprint = ByteArray(32).also { random.nextBytes(it) }.joinToString(":") { "%02X".format(it) }
    private var ufrag = token(4)
    private var pwd = token(24)
    private var restartPending = false
    private var streamId = "stream"
    private var trackId = "track"
    private var localUfrag: String? = null
    private var remoteUfrag: String? = null
    private var connected = false
    private var closed = false

    @Volatile
    private var local: SessionDescription? = null

    @Volatile
    private var remote: SessionDescription? = null

    val localDescription: SessionDescription? get() = local

    init {
        signaling { open += this }
    }

    /**
     * Only the last track's id reaches the SDP, the track is kept nowhere, and
     * onRenegotiationNeeded never fires, unlike the library, which adds each track to the session
     * and asks for renegotiation.
     */
    fun addTrack(track: AudioTrack, streamIds: List<String>): RtpSender? {
        streamId = streamIds.firstOrNull() ?: streamId
        trackId = track.id
        return RtpSender(track)
    }

    /**
     * This always returns true and takes only the ICE servers, while the library can reject a
     * configuration and then returns false.
     */
    fun setConfiguration(config: RTCConfiguration): Boolean {
        signaling { iceServers = config.iceServers }
        return true
    }

    /** The next offer carries fresh ICE credentials. */
    fun restartIce() = signaling { restartPending = true }

    fun createOffer(observer: SdpObserver, constraints: MediaConstraints) = signaling {
        if (restartPending) {
            ufrag = token(4)
            pwd = token(24)
            restartPending = false
        }
        observer.onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER, sdp("actpass", listOf("111", "0", "8"))))
    }

    fun createAnswer(observer: SdpObserver, constraints: MediaConstraints) = signaling {
        if (remote?.type != SessionDescription.Type.OFFER) observer.onCreateFailure("CreateAnswer called without a remote offer")
        else observer.onCreateSuccess(SessionDescription(SessionDescription.Type.ANSWER, sdp("active", listOf("111"))))
    }

    fun setLocalDescription(observer: SdpObserver, sdp: SessionDescription) = signaling {
        local = sdp
        localUfrag = ufragOf(sdp)
        observer.onSetSuccess()
        this.observer.onSignalingChange(
            if (sdp.type == SessionDescription.Type.OFFER) SignalingState.HAVE_LOCAL_OFFER else SignalingState.STABLE,
        )
        gather(sdp)
        link()
    }

    /**
     * Only the ice-ufrag line is checked and onAddTrack never fires, while the library parses the
     * whole description, rejects malformed ones and reports the remote track.
     */
    fun setRemoteDescription(observer: SdpObserver, sdp: SessionDescription) = signaling {
        val theirs = ufragOf(sdp)
        if (theirs == null) {
            observer.onSetFailure("SessionDescription is missing ice-ufrag")
            return@signaling
        }
        remote = sdp
        remoteUfrag = theirs
        observer.onSetSuccess()
        this.observer.onSignalingChange(
            if (sdp.type == SessionDescription.Type.OFFER) SignalingState.HAVE_REMOTE_OFFER else SignalingState.STABLE,
        )
        link()
    }

    /** Candidates need a remote description first; the pairing itself goes by ICE credentials. */
    fun addIceCandidate(candidate: IceCandidate): Boolean = remote != null

    /**
     * The report is always empty, where the library delivers entries such as transports and
     * candidate pairs.
     */
    fun getStats(callback: RTCStatsCollectorCallback) = signaling {
        callback.onStatsDelivered(RTCStatsReport(System.currentTimeMillis() * 1000.0, emptyMap()))
    }

    /**
     * This is queued on the signalling thread and returns at once, while the library's close
     * blocks until the connection is closed.
     */
    fun close() = signaling {
        if (closed) return@signaling
        closed = true
        open -= this
        observer.onIceConnectionChange(IceConnectionState.CLOSED)
        observer.onConnectionChange(PeerConnectionState.CLOSED)
    }

    /**
     * This does nothing, so a connection disposed without close stays in the open list and can
     * still pair, while the library's dispose closes the connection and frees it.
     */
    fun dispose() = Unit

    private fun gather(description: SessionDescription) {
        observer.onIceGatheringChange(IceGatheringState.GATHERING)
        val found = mutableListOf("candidate:1 1 udp 2122260223 ${UUID.randomUUID()}.local ${port()} typ host generation 0 ufrag $localUfrag")
        // The ICE transport policy is never read, so a host candidate appears even with RELAY,
        // which the library would leave out.
        val turn = iceServers.flatMap { it.urls }.firstOrNull { it.startsWith("turn") }
        if (turn != null) {
            val host = turn.substringAfter(':').substringBefore('?').substringBeforeLast(':')
            found += "candidate:2 1 udp 41885439 $host ${port()} typ relay generation 0 ufrag $localUfrag"
        }
        var text = description.description
        for (candidate in found) {
            // The local description lists what was gathered so far, as the library's does.
            text += "a=$candidate\r\n"
            local = SessionDescription(description.type, text)
            observer.onIceCandidate(IceCandidate("0", 0, candidate))
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE)
    }

    private fun link() {
        if (connected || closed || local == null || remote == null) return
        val other = open.firstOrNull {
            it !== this && !it.connected && it.local != null && it.remote != null &&
                it.localUfrag == remoteUfrag && it.remoteUfrag == localUfrag
        } ?: return
        connect()
        other.connect()
    }

    private fun connect() {
        connected = true
        observer.onIceConnectionChange(IceConnectionState.CHECKING)
        observer.onConnectionChange(PeerConnectionState.CONNECTING)
        observer.onIceConnectionChange(IceConnectionState.CONNECTED)
        observer.onConnectionChange(PeerConnectionState.CONNECTED)
    }

    private fun sdp(setup: String, payloads: List<String>): String {
        val codecs = mapOf(
            "111" to listOf("a=rtpmap:111 opus/48000/2", "a=rtcp-fb:111 transport-cc", "a=fmtp:111 minptime=10;useinbandfec=1"),
            "0" to listOf("a=rtpmap:0 PCMU/8000"),
            "8" to listOf("a=rtpmap:8 PCMA/8000"),
        )
        val lines = listOf(
            "v=0", "o=- $sessionId 2 IN IP4 0.0.0.0", "s=-", "t=0 0", "a=group:BUNDLE 0", "a=msid-semantic: WMS $streamId",
            "m=audio 9 UDP/TLS/RTP/SAVPF ${payloads.joinToString(" ")}", "c=IN IP4 0.0.0.0", "a=rtcp:9 IN IP4 0.0.0.0",
            "a=ice-ufrag:$ufrag", "a=ice-pwd:$pwd", "a=ice-options:trickle", "a=fingerprint:sha-256 $fingerprint",
            "a=setup:$setup", "a=mid:0", "a=sendrecv", "a=msid:$streamId $trackId", "a=rtcp-mux",
        ) + payloads.flatMap { codecs.getValue(it) }
        return lines.joinToString("\r\n", postfix = "\r\n")
    }

    private companion object {
        private val random = SecureRandom()
        private val thread = Executors.newSingleThreadExecutor { Thread(it, "webrtc-signaling").apply { isDaemon = true } }

        /** Connections not closed yet, on the signalling thread only. */
        private val open = mutableListOf<PeerConnection>()

        private fun signaling(block: () -> Unit) = thread.execute(block)

        private fun ufragOf(sdp: SessionDescription): String? =
            sdp.description.lineSequence().firstOrNull { it.startsWith("a=ice-ufrag:") }?.removePrefix("a=ice-ufrag:")?.trim()

        private fun token(length: Int): String {
            val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/"
            return String(CharArray(length) { chars[random.nextInt(chars.length)] })
        }

        private fun port() = 49152 + random.nextInt(16384)
    }
}
