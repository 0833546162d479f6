/*
 * Runs one audio-only WebRTC peer connection for a call and turns its callback-based API into
 * suspend functions and main-thread events. prepare must run first to build the connection, audio
 * track and stored configuration; the offer and answer methods then apply descriptions through
 * setDescription, and each method that returns local SDP waits in gatheredLocalSdp for ICE
 * gathering before validating and sanitizing the SDP with SdpPolicy. The observer updates shared
 * volatile flags and a CompletableDeferred that gatheredLocalSdp awaits, forwards candidates and
 * state changes to the main thread, and starts or stops a periodic stats poll. close tears
 * everything down once, after which later calls fail. The PeerConnectionFactory is built once per
 * process in the companion and shared by all engines.
 */
package com.quanolor.aioachat.call

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.quanolor.aioachat.core.data.repository.CallCandidate
import com.quanolor.aioachat.core.data.repository.IceServers

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.CryptoOptions
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.NetworkMonitor
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RTCStatsReport
import org.webrtc.RtpReceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.audio.JavaAudioDeviceModule

// 设置前清洗远端 SDP，生成前校验并等待非空本地候选。
internal class WebRtcCallEngine(
    context: Context,
) : CallMediaEngine {
    /**
     * Shared process-wide factory from the companion, so creating a second engine does not
     * initialize WebRTC again.
     */
    private val factory = factory(context)
    /**
     * Used by onMain to move observer callbacks, which arrive on WebRTC's own threads, onto the
     * main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed child from cancelling the scope; close cancels the whole
     * scope, which also ends the stats loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Replaced by setDescription for each new local description and completed by the observer or
     * by close; volatile because observer threads read the current instance.
     */
    @Volatile
    private var gathering = CompletableDeferred<Unit>()
    private var connection: PeerConnection? = null
    private var configuration: PeerConnection.RTCConfiguration? = null
    private var audioSource: AudioSource? = null
    private var audioTrack: AudioTrack? = null
    private var statsJob: Job? = null
    /**
     * Checked before each public operation and inside every posted callback, so nothing reaches
     * the listeners after close.
     */
    @Volatile
    private var closed = false
    /**
     * Set by onIceGatheringChange; lets onIceCandidate complete the deferred when a candidate
     * arrives after gathering already reported COMPLETE.
     */
    @Volatile
    private var gatheringComplete = false
    /**
     * Reset to zero for each local description; gathering only counts as finished once at least
     * one candidate has been seen.
     */
    @Volatile
    private var gatheredCandidateCount = 0

    /**
     * Invoked on the main thread through onMain; close sets all three to null.
     */
    override var onLocalCandidate: ((CallCandidate) -> Unit)? = null
    override var onStateChange: ((CallMediaState) -> Unit)? = null
    override var onStats: ((CallMediaStats) -> Unit)? = null

    /**
     * Calling again after a successful prepare returns early and keeps the existing connection, so
     * new ICE servers must go through updateIceServers instead.
     */
    override suspend fun prepare(servers: IceServers) {
        if (closed) error("Call engine is closed")
        if (connection != null) return
        // Unified Plan, max-bundle and required RTCP mux put the single audio track on one
        // transport; continual gathering keeps collecting candidates after the first pass.
        val rtcConfig = PeerConnection.RTCConfiguration(servers(servers)).apply {
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
            rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
            iceTransportsType = PeerConnection.IceTransportsType.ALL
            cryptoOptions = CryptoOptions.builder()
                .setEnableGcmCryptoSuites(true)
                .setEnableAes128Sha1_32CryptoCipher(false)
                .createCryptoOptions()
        }
        // The factory may return null, which is turned into an exception before any audio objects
        // exist.
        val peer = factory.createPeerConnection(rtcConfig, observer) ?: error("Peer connection is unavailable")
        val source = factory.createAudioSource(MediaConstraints())
        val track = factory.createAudioTrack("aioachat-audio", source)
        val sender = peer.addTrack(track, listOf("aioachat-audio"))
        // If the track cannot be added, everything created so far is disposed so a failed prepare
        // leaves no half-built state and the fields stay null.
        if (sender == null) {
            track.dispose()
            source.dispose()
            peer.close()
            peer.dispose()
            error("Audio track is unavailable")
        }
        // Fields are assigned only after every step succeeded, so activeConnection reports not
        // prepared on any failure.
        audioSource = source
        audioTrack = track
        connection = peer
        configuration = rtcConfig
    }

    /**
     * Mutates the stored configuration in place and reapplies it; setConfiguration returning false
     * becomes an IllegalStateException.
     */
    override fun updateIceServers(servers: IceServers) {
        val rtcConfig = configuration ?: error("Call engine is not prepared")
        rtcConfig.iceServers = servers(servers)
        val peer = activeConnection()
        check(peer.setConfiguration(rtcConfig)) { "ICE configuration update failed" }
    }

    override suspend fun createOffer(): String {
        val peer = activeConnection()
        // The created offer is sanitized before it becomes the local description, and the SDP
        // returned is read back after gathering rather than taken from the created offer.
        val offer = createDescription(peer, answer = false)
        setDescription(peer, SessionDescription.Type.OFFER, SdpPolicy.sanitize(offer.description), local = true)
        return gatheredLocalSdp(peer)
    }

    override suspend fun acceptOffer(offer: String): String {
        val peer = activeConnection()
        // The remote offer must be applied before createAnswer, since WebRTC can only answer a
        // description it already holds.
        setDescription(peer, SessionDescription.Type.OFFER, SdpPolicy.sanitize(offer), local = false)
        val answer = createDescription(peer, answer = true)
        setDescription(peer, SessionDescription.Type.ANSWER, SdpPolicy.sanitize(answer.description), local = true)
        return gatheredLocalSdp(peer)
    }

    override suspend fun acceptAnswer(answer: String) {
        val peer = activeConnection()
        setDescription(peer, SessionDescription.Type.ANSWER, SdpPolicy.sanitize(answer), local = false)
    }

    override suspend fun restartOffer(): String {
        val peer = activeConnection()
        // restartIce makes the next offer carry fresh ICE credentials, so the offer built right
        // after starts a new ICE session on the same connection.
        peer.restartIce()
        return createOffer()
    }

    override suspend fun acceptRestartOffer(offer: String): String = acceptOffer(offer)

    override suspend fun acceptRestartAnswer(answer: String) = acceptAnswer(answer)

    override fun addRemoteCandidates(candidates: List<CallCandidate>) {
        val peer = activeConnection()
        // Each candidate is tried on its own; a thrown exception and a false result both count as
        // failure and are logged, and the remaining candidates are still added.
        candidates.forEach { candidate ->
            val added = runCatching {
                peer.addIceCandidate(IceCandidate(candidate.mid, candidate.idx, candidate.c))
            }.getOrDefault(false)
            if (!added) Log.w(TAG, "远端候选添加失败 count=1")
        }
    }

    /**
     * Disables the track instead of removing it, so unmuting needs no renegotiation; before
     * prepare this does nothing.
     */
    override fun setMuted(muted: Boolean) {
        audioTrack?.setEnabled(!muted)
    }

    /**
     * Synchronized and idempotent, so concurrent or repeated calls tear down once.
     */
    @Synchronized
    override fun close() {
        if (closed) return
        closed = true
        // Wakes any gatheredLocalSdp call still waiting, which then fails on the closed check
        // instead of waiting out its timeout.
        gathering.complete(Unit)
        // Stats polling is stopped before the connection is disposed, so no poll runs getStats on
        // a disposed peer.
        statsJob?.cancel()
        statsJob = null
        scope.cancel()
        connection?.close()
        connection?.dispose()
        connection = null
        configuration = null
        audioTrack?.dispose()
        audioTrack = null
        audioSource?.dispose()
        audioSource = null
        onStateChange = null
        onStats = null
        onLocalCandidate = null
    }

    private val observer = object : PeerConnection.Observer {
        override fun onSignalingChange(state: PeerConnection.SignalingState) {
            Log.i(TAG, "信令状态 $state")
        }

        override fun onIceConnectionChange(state: PeerConnection.IceConnectionState) {
            Log.i(TAG, "ICE 连接状态 $state")
            // FAILED at the ICE level is reported as DISCONNECTED here; the FAILED media state
            // comes only from onConnectionChange.
            if (state == PeerConnection.IceConnectionState.DISCONNECTED ||
                state == PeerConnection.IceConnectionState.FAILED
            ) onMain {
                if (!closed) onStateChange?.invoke(CallMediaState.DISCONNECTED)
            }
        }

        override fun onIceConnectionReceivingChange(receiving: Boolean) = Unit

        override fun onIceGatheringChange(state: PeerConnection.IceGatheringState) {
            gatheringComplete = state == PeerConnection.IceGatheringState.COMPLETE
            Log.i(TAG, "ICE 收集状态 $state count=$gatheredCandidateCount")
            // Completing requires COMPLETE plus at least one candidate, so a pass that produced
            // nothing keeps gatheredLocalSdp waiting until its timeout.
            if (gatheringComplete && gatheredCandidateCount > 0) gathering.complete(Unit)
        }

        override fun onIceCandidate(candidate: IceCandidate) {
            if (closed) return
            // Counted before the listener is notified, so a completion that follows in
            // onIceGatheringChange sees this candidate.
            gatheredCandidateCount++
            if (gatheringComplete) gathering.complete(Unit)
            val value = CallCandidate(candidate.sdp, candidate.sdpMid, candidate.sdpMLineIndex)
            onMain { if (!closed) onLocalCandidate?.invoke(value) }
        }

        override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) = Unit

        override fun onAddStream(stream: MediaStream) = Unit

        override fun onAddTrack(receiver: RtpReceiver, streams: Array<out MediaStream>) = Unit

        override fun onRemoveStream(stream: MediaStream) = Unit

        override fun onDataChannel(channel: DataChannel) = Unit

        override fun onRenegotiationNeeded() = Unit

        // The whole mapping runs on the main thread, so statsJob is only touched from there.
        override fun onConnectionChange(state: PeerConnection.PeerConnectionState) {
            onMain {
                if (closed) return@onMain
                val mapped = when (state) {
                    PeerConnection.PeerConnectionState.NEW -> CallMediaState.NEW
                    PeerConnection.PeerConnectionState.CONNECTING -> CallMediaState.CONNECTING
                    PeerConnection.PeerConnectionState.CONNECTED -> CallMediaState.CONNECTED
                    PeerConnection.PeerConnectionState.DISCONNECTED -> CallMediaState.DISCONNECTED
                    PeerConnection.PeerConnectionState.FAILED -> CallMediaState.FAILED
                    PeerConnection.PeerConnectionState.CLOSED -> CallMediaState.CLOSED
                }
                Log.i(TAG, "媒体状态 $state")
                onStateChange?.invoke(mapped)
                // CONNECTED starts polling, and startStats ignores repeats while a job exists;
                // CLOSED cancels it and clears the job so a later CONNECTED can start a new one.
                if (mapped == CallMediaState.CONNECTED) startStats() else if (mapped == CallMediaState.CLOSED) {
                    statsJob?.cancel()
                    statsJob = null
                }
            }
        }
    }

    /**
     * Polls roughly every STATS_INTERVAL_MS plus the time WebRTC takes to deliver the report.
     */
    private fun startStats() {
        if (statsJob != null) return
        statsJob = scope.launch {
            var peer = connection ?: return@launch
            while (isActive && !closed) {
                // getStats answers on a WebRTC thread; resuming the continuation brings the loop
                // back onto the scope's main dispatcher.
                val stats = suspendCancellableCoroutine<CallMediaStats> { cont ->
                    peer.getStats(object : RTCStatsCollectorCallback {
                        override fun onStatsDelivered(report: RTCStatsReport) {
                            if (cont.isActive) cont.resume(parseStats(report))
                        }
                    })
                }
                if (closed) return@launch
                // A negotiated SRTP cipher outside SdpPolicy's allowed set ends the call:
                // listeners get FATAL, then close cancels this coroutine's own scope, so it
                // returns right away.
                if (stats.srtpCipher != null && !SdpPolicy.isAllowedSrtpCipher(stats.srtpCipher)) {
                    Log.w(TAG, "SRTP 套件不合规，挂断: ${stats.srtpCipher}")
                    onStateChange?.invoke(CallMediaState.FATAL)
                    close()
                    return@launch
                }
                Log.i(TAG, "stats rtt=${stats.rttMs} loss=${stats.packetLossPercent} pair=${stats.localCandidateType}/${stats.remoteCandidateType} rx=${stats.receivedAudioPackets} tx=${stats.sentAudioPackets} srtp=${stats.srtpCipher}")
                onStats?.invoke(stats)
                delay(STATS_INTERVAL_MS)
                if (!isActive || closed) return@launch
                // The connection is read again after each pause, so the loop stops once close has
                // cleared it.
                peer = connection ?: return@launch
            }
        }
    }

    /**
     * Finds the selected candidate pair through the transport's selectedCandidatePairId, falling
     * back to a pair flagged selected, then resolves both candidates' types from their ids.
     */
    private fun parseStats(report: RTCStatsReport): CallMediaStats {
        val values = report.statsMap
        val transport = values.values.firstOrNull { it.type == "transport" }
        val pairId = transport?.members?.get("selectedCandidatePairId") as? String
        val pair = pairId?.let { values[it] } ?: values.values.firstOrNull {
            it.type == "candidate-pair" && it.members["selected"] == true
        }
        val localId = pair?.members?.get("localCandidateId") as? String
        val remoteId = pair?.members?.get("remoteCandidateId") as? String
        val localType = localId?.let { values[it] }?.members?.get("candidateType") as? String
        val remoteType = remoteId?.let { values[it] }?.members?.get("candidateType") as? String
        val received = values.values.filter { it.type == "inbound-rtp" && (it.members["kind"] == "audio" || it.members["mediaType"] == "audio") }
        val sent = values.values.filter { it.type == "outbound-rtp" && (it.members["kind"] == "audio" || it.members["mediaType"] == "audio") }
        // Audio loss and receive counts are summed over all inbound audio streams; for example 950
        // received and 50 lost give 50 / 1000 × 100 = 5.0 percent.
        val lost = received.sumOf { (it.members["packetsLost"] as? Number)?.toDouble() ?: 0.0 }
        val packets = received.sumOf { (it.members["packetsReceived"] as? Number)?.toDouble() ?: 0.0 }
        // WebRTC reports round-trip time in seconds, so 0.042 becomes 42.0 ms below; with no pair
        // or no value the result is null.
        val rttSeconds = pair?.members?.get("currentRoundTripTime") as? Number
        return CallMediaStats(
            rttMs = rttSeconds?.toDouble()?.times(1000.0),
            packetLossPercent = if (packets + lost > 0.0) lost / (packets + lost) * 100.0 else null,
            usesRelay = if (localType != null || remoteType != null) localType == "relay" || remoteType == "relay" else null,
            srtpCipher = transport?.members?.get("srtpCipher") as? String,
            receivedAudioPackets = packets.toLong(),
            sentAudioPackets = sent.sumOf { (it.members["packetsSent"] as? Number)?.toLong() ?: 0L },
            localCandidateType = localType,
            remoteCandidateType = remoteType
        )
    }

    /**
     * Bridges the create callbacks into a suspend call; set callbacks are ignored here, and a
     * create failure is raised as IllegalStateException.
     */
    private suspend fun createDescription(peer: PeerConnection, answer: Boolean): SessionDescription =
        suspendCancellableCoroutine { cont ->
            val callback = object : SdpObserver {
                override fun onCreateSuccess(description: SessionDescription) {
                    if (cont.isActive) cont.resume(description)
                }

                override fun onSetSuccess() = Unit

                override fun onCreateFailure(error: String) {
                    if (cont.isActive) cont.resumeWithException(IllegalStateException(error))
                }

                override fun onSetFailure(error: String) = Unit
            }
            if (answer) peer.createAnswer(callback, MediaConstraints()) else peer.createOffer(callback, MediaConstraints())
        }

    private suspend fun setDescription(
        peer: PeerConnection,
        type: SessionDescription.Type,
        sdp: String,
        local: Boolean,
    ) {
        // Gathering state is reset before the local description is applied, because applying it
        // starts a new gathering pass whose candidates must count toward the new deferred.
        if (local) {
            // 新的本地描述会重新收集候选
            gatheredCandidateCount = 0
            gatheringComplete = false
            gathering = CompletableDeferred()
        }
        val description = SessionDescription(type, sdp)
        suspendCancellableCoroutine<Unit> { cont ->
            val callback = object : SdpObserver {
                override fun onCreateSuccess(description: SessionDescription) = Unit

                override fun onSetSuccess() {
                    if (cont.isActive) cont.resume(Unit)
                }

                override fun onCreateFailure(error: String) = Unit

                override fun onSetFailure(error: String) {
                    if (cont.isActive) cont.resumeWithException(IllegalStateException(error))
                }
            }
            if (local) peer.setLocalDescription(callback, description) else peer.setRemoteDescription(callback, description)
        }
    }

    /**
     * The deferred may never complete if no candidate arrives, so the wait is capped and the SDP
     * read afterwards may carry fewer candidates.
     */
    private suspend fun gatheredLocalSdp(peer: PeerConnection): String {
        // 最多等待候选收集一段时间，超时后继续读取当前本地 SDP
        withTimeoutOrNull(FIRST_CANDIDATE_TIMEOUT_MS) { gathering.await() }
        if (closed) error("Call engine is closed")
        val description = peer.localDescription ?: error("Local SDP is missing")
        val sdp = description.description ?: error("Local SDP is missing")
        // Validation runs on the raw local SDP and throws on rejection, so only a validated
        // description is sanitized and returned.
        SdpPolicy.validate(sdp)
        return SdpPolicy.sanitize(sdp)
    }

    private fun activeConnection(): PeerConnection {
        if (closed) error("Call engine is closed")
        return connection ?: error("Call engine is not prepared")
    }

    /**
     * All URLs go into a single IceServer sharing one username and credential; no URLs means no
     * servers at all.
     */
    private fun servers(servers: IceServers): List<PeerConnection.IceServer> {
        if (servers.urls.isEmpty()) return emptyList()
        return listOf(
            PeerConnection.IceServer.builder(servers.urls)
                .setUsername(servers.username ?: "")
                .setPassword(servers.credential ?: "")
                .createIceServer()
        )
    }

    /**
     * Runs immediately when already on the main thread, keeping order with the caller; otherwise
     * the block is posted and runs later.
     */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    internal companion object {
        private const val TAG = "AioaCall"
        /**
         * Caps the total wait in gatheredLocalSdp, not just the wait for the first candidate.
         */
        private const val FIRST_CANDIDATE_TIMEOUT_MS = 2_000L
        private const val STATS_INTERVAL_MS = 2_000L
        /**
         * Guards sharedFactory, so engines created on different threads build at most one factory.
         */
        private val factoryLock = Any()
        private var sharedFactory: PeerConnectionFactory? = null

        /**
         * Lets callers pay the one-time WebRTC initialization cost before the first call.
         */
        fun warmUp(context: Context) {
            factory(context)
        }

        private fun factory(context: Context): PeerConnectionFactory = synchronized(factoryLock) {
            sharedFactory ?: run {
                val applicationContext = context.applicationContext
                PeerConnectionFactory.initialize(
                    PeerConnectionFactory.InitializationOptions.builder(applicationContext)
                        .createInitializationOptions()
                )
                NetworkMonitor.getInstance().startMonitoring(applicationContext, "")
                // If the audio module cannot be built, network monitoring started just above is
                // stopped before the error propagates.
                val audioModule = try {
                    JavaAudioDeviceModule.builder(applicationContext)
                        .setUseHardwareAcousticEchoCanceler(JavaAudioDeviceModule.isBuiltInAcousticEchoCancelerSupported())
                        .setUseHardwareNoiseSuppressor(JavaAudioDeviceModule.isBuiltInNoiseSuppressorSupported())
                        .createAudioDeviceModule()
                } catch (throwable: Throwable) {
                    NetworkMonitor.getInstance().stopMonitoring()
                    throw throwable
                }
                val created = try {
                    PeerConnectionFactory.builder().setAudioDeviceModule(audioModule).createPeerConnectionFactory()
                        .also { sharedFactory = it }
                } catch (throwable: Throwable) {
                    // The rethrow inside this try is caught by the inner catch, so monitoring
                    // stops whether or not release succeeds, and the release error replaces the
                    // original when release also fails.
                    try {
                        audioModule.release()
                        throw throwable
                    } catch (releaseThrowable: Throwable) {
                        NetworkMonitor.getInstance().stopMonitoring()
                        throw releaseThrowable
                    }
                }
                // The builder does not take over this reference, so the local handle is released
                // once the factory exists.
                try {
                    audioModule.release()
                } catch (throwable: Throwable) {
                    NetworkMonitor.getInstance().stopMonitoring()
                    throw throwable
                }
                created
            }
        }
    }
}
