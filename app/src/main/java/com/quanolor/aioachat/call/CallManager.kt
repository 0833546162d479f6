/*
 * Turns core signals, connection changes, user taps, timer firings and media-engine callbacks into
 * CallEvents, reduces them one at a time through the state machine, and carries out each
 * CallEffect it returns. attach must run first, because app, audio and tones are lateinit and the
 * signal and connection collectors start there. Signalling sends and media steps run as
 * coroutines, each kind serialized by its own mutex, and their outcomes come back as new events
 * through dispatch. After each reduced event, publish rebuilds the ActiveCall snapshot from the
 * machine's call plus the local mute, speaker, stats and peer-name state.
 */
package com.quanolor.aioachat.call

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.util.Log
import androidx.core.content.ContextCompat
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.repository.CallRepository
import com.quanolor.aioachat.core.data.repository.ContactRepository
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 通话外壳：把核心信令、用户操作、定时器与媒体引擎的事件交给 [CallStateMachine]，
 * 再依次执行它返回的每个 [CallEffect]；[current] 是界面看到的通话。
 *
 * Everything runs on the main thread: the machine is not thread-safe, so events from other threads
 * reach it through [scope].
 */
object CallManager {
    private const val TAG = "AioaCall"

    private lateinit var app: Application
    /**
     * SupervisorJob keeps one failed child from cancelling the rest. Main.immediate runs a
     * launched block at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val machine = CallStateMachine()
    /**
     * Tracks calls that have ended, so a later or repeated invite for one of them can be dropped
     * or held back. See prune, decision, isTerminated and noteTerminal below.
     */
    private val inviteGate = CallInviteGate()

    /**
     * Within this object, only publish writes this, so the UI sees a snapshot taken after a whole
     * event's effects have run.
     */
    private val _current = MutableStateFlow<ActiveCall?>(null)
    val current: StateFlow<ActiveCall?> = _current

    /** Display names of the calls the machine may hold, by callId. */
    private val peerNames = mutableMapOf<String, String>()
    /**
     * muted and speakerOn are local toggles, not machine state. They are reset to false whenever a
     * new call is reported, so one call's settings never carry over to the next.
     */
    private var muted = false
    private var speakerOn = false
    /**
     * Filled by the engine's onStats callback and cleared when a new call is reported.
     */
    private var stats: CallMediaStats? = null

    /**
     * Replaced on every PrepareMedia and nulled on CloseMedia. The media helper compares against
     * this reference to tell whether a failing step still belongs to the live engine.
     */
    private var engine: CallMediaEngine? = null
    private lateinit var audio: CallAudio
    private lateinit var tones: CallTonePlayer
    private var ringtone: Ringtone? = null
    /**
     * Holds one job per timer kind. Starting a timer cancels any running job of the same kind, so
     * at most one job of each kind is ever pending.
     */
    private val timers = mutableMapOf<CallTimer, Job>()
    /** An outgoing call's media waits for the call screen's RECORD_AUDIO request to be answered. */
    private var mediaAwaitsMicrophone = false

    // Media steps run one at a time in effect order (prepare before accepting an offer), and so do
    // signalling sends (an invite goes out before its candidates and its hangup).
    private val mediaLock = Mutex()
    private val signalLock = Mutex()

    // Effects run in order: an event raised while effects run waits for them.
    private val pending = ArrayDeque<CallEvent>()
    /**
     * Re-entrancy guard for dispatch. While it is true, a new event is only queued, and the loop
     * already running picks it up.
     */
    private var dispatching = false

    /** The signal and connection collectors start with the first application; a later one replaces it. */
    fun attach(app: Application) {
        // Computed before the assignment below, since after that the property always counts as
        // initialized.
        val first = !this::app.isInitialized
        this.app = app
        // audio and tones are rebuilt on every attach, so they use the latest Application. The
        // collectors below are not restarted.
        audio = CallAudio(app)
        tones = CallTonePlayer(app)
        if (!first) return
        // Engine warm-up runs on IO, so the main thread is not blocked.
        scope.launch(Dispatchers.IO) { WebRtcCallEngine.warmUp(app) }
        scope.launch { AioaCore.events.filterIsInstance<CoreEvent.CallSignal>().collect { onSignal(it) } }
        scope.launch {
            // Only the exact state string "connected" counts as up. Any other state, including a
            // new value not known here, is sent as false.
            AioaCore.connectionState.filterNotNull().collect { dispatch(CallEvent.Signaling(it.state == "connected")) }
        }
    }

    fun startCall(peerUserId: String, peerName: String) {
        // A random UUID without dashes, 32 hex characters, is passed as both of Start's first two
        // arguments.
        val callId = UUID.randomUUID().toString().replace("-", "")
        peerNames[callId] = peerName
        dispatch(CallEvent.Start(callId, callId, peerUserId))
    }

    /** A [callId] from a notification action that names another call does nothing. */
    fun accept(callId: String? = null) {
        // A null id means whatever call the machine holds now.
        if (callId == null || callId == machine.call?.callId) dispatch(CallEvent.Accept)
    }

    fun decline(callId: String? = null) {
        if (callId == null || callId == machine.call?.callId) dispatch(CallEvent.Decline)
    }

    fun hangUp() = dispatch(CallEvent.HangUp)

    fun toggleMute() {
        // With no call held, the toggle is ignored, so muted cannot drift between calls.
        if (machine.call == null) return
        muted = !muted
        engine?.setMuted(muted)
        // The machine does not track mute, so publish is called here to show the change right
        // away.
        publish()
    }

    fun toggleSpeaker() {
        if (machine.call == null) return
        speakerOn = !speakerOn
        audio.setSpeaker(speakerOn)
        publish()
    }

    fun dismissEnded() {
        machine.dismissEnded()
        publish()
    }

    /** The call cannot have its media (no microphone, no foreground service). */
    internal fun mediaFailed() = dispatch(CallEvent.MediaFailed)

    /** The call screen's RECORD_AUDIO request was granted: media that waited for it is prepared now. */
    fun microphoneGranted() {
        // This does nothing unless an earlier PrepareMedia stopped to wait for the permission.
        // Running the effect again re-checks the permission and builds the engine.
        if (mediaAwaitsMicrophone) perform(CallEffect.PrepareMedia)
    }

    private suspend fun onSignal(s: CoreEvent.CallSignal) {
        when (s.kind) {
            "invite" -> {
                // A missing expiry becomes 0 for both the event and the gate's decision.
                val expiresAt = s.expiresAt ?: 0L
                val invite = CallEvent.Invite(s.callId, s.callId, s.peerUserId, s.senderDeviceId, s.fromSelf, s.sdp ?: "", expiresAt)
                val now = System.currentTimeMillis()
                // Old gate entries are pruned before each decision, with the same timestamp.
                inviteGate.prune(now)
                val decision = inviteGate.decision(s.callId, expiresAt, now)
                // A dropped invite never reaches the machine or peerNames.
                if (decision == CallInviteGate.Decision.Drop) return
                // The display name is the contact's note if it has one, then the username, then
                // the raw peer id. A failing lookup also falls back to the raw id.
                val name = runCatching { ContactRepository.get(UserId(s.peerUserId)) }.getOrNull()
                    ?.let { it.note ?: it.username } ?: s.peerUserId
                // The name is stored before dispatch so that the publish inside dispatch can find
                // it. If the machine does not adopt this call, publish trims the entry away again.
                val deliver = {
                    peerNames[s.callId] = name
                    dispatch(invite)
                }
                if (decision is CallInviteGate.Decision.Defer) {
                    // A late invite waits, so a hangup queued behind it can end it first.
                    scope.launch {
                        // After the wait the gate is asked again, so a hangup that arrived
                        // meanwhile and was noted by noteTerminal stops delivery.
                        delay(decision.millis)
                        if (!inviteGate.isTerminated(s.callId, System.currentTimeMillis())) deliver()
                    }
                } else {
                    deliver()
                }
            }
            "ringing" -> dispatch(CallEvent.Ringing(s.callId, s.peerUserId, s.senderDeviceId, s.fromSelf))
            "answer" -> dispatch(CallEvent.Answer(s.callId, s.peerUserId, s.senderDeviceId, s.fromSelf, s.sdp ?: ""))
            "candidates" -> dispatch(CallEvent.Candidates(s.callId, s.peerUserId, s.senderDeviceId, s.fromSelf, s.cands ?: emptyList()))
            "negotiate" -> dispatch(
                CallEvent.Negotiate(s.callId, s.peerUserId, s.senderDeviceId, s.fromSelf, s.sdp ?: "", s.sdpType ?: "", s.seq ?: 0),
            )
            "hangup" -> {
                // The call is marked as ended before dispatch, so an invite for it that is still
                // deferred is dropped when its wait ends.
                inviteGate.noteTerminal(s.callId, System.currentTimeMillis())
                // This device's id goes into the event next to the hangup's target device, so the
                // machine can compare them.
                val localDevice = CallRepository.localDeviceId()
                dispatch(CallEvent.RemoteHangup(s.callId, s.peerUserId, s.senderDeviceId, s.fromSelf, s.reason ?: "", s.toDevice, localDevice))
            }
            else -> Log.w(TAG, "未知信令 kind=${s.kind}")
        }
    }

    /**
     * Events raised while effects run, for example from inside perform, are appended and reduced
     * only after the current event's effects are done. Example: if event A yields effects e1 and
     * e2 and e1 raises event B, then B is reduced after e2.
     */
    private fun dispatch(event: CallEvent) {
        pending.addLast(event)
        if (dispatching) return
        dispatching = true
        try {
            while (pending.isNotEmpty()) {
                // Each event is reduced with the wall-clock time at the moment it is taken from
                // the queue.
                val effects = machine.reduce(pending.removeFirst(), System.currentTimeMillis())
                effects.forEach { perform(it) }
                // A snapshot is published after every event, not once per batch.
                publish()
            }
        } finally {
            // This is reset even when reduce or an effect throws, so a later dispatch can start a
            // new loop.
            dispatching = false
        }
    }

    private fun perform(effect: CallEffect) {
        // Read before the effect runs. Timers capture it, and the connected log line prints it.
        val callId = machine.call?.callId
        when (effect) {
            is CallEffect.SendInvite -> send {
                Log.i(TAG, "发起邀请 candidates=${effect.sdp.sdpCandidateCount()} ${candidateSummary(effect.sdp)}")
                CallRepository.invite(effect.toAccountId, effect.callId, effect.sdp, effect.expiresAt)
                // LocalDescriptionSent follows only a send that returned. A thrown send is logged
                // by send and raises no event.
                dispatch(CallEvent.LocalDescriptionSent(effect.callId))
            }
            is CallEffect.SendRinging -> send { CallRepository.ringing(effect.toAccountId, effect.callId) }
            is CallEffect.SendAnswer -> send {
                Log.i(TAG, "发送应答 ${candidateSummary(effect.sdp)}")
                CallRepository.answer(effect.toAccountId, effect.callId, effect.sdp)
                dispatch(CallEvent.LocalDescriptionSent(effect.callId))
            }
            is CallEffect.SendCandidates -> send { CallRepository.candidates(effect.toAccountId, effect.callId, effect.cands) }
            is CallEffect.SendHangup -> send {
                CallRepository.hangup(effect.toAccountId, effect.callId, effect.reason, effect.toDevice)
            }
            is CallEffect.SendNegotiate -> send {
                CallRepository.negotiate(effect.toAccountId, effect.callId, effect.sdp, effect.sdpType, effect.seq)
                dispatch(CallEvent.LocalDescriptionSent(effect.callId))
            }
            is CallEffect.SendCallLog -> send {
                CallRepository.log(effect.toAccountId, effect.callId, effect.status, effect.durationS)
            }

            CallEffect.PrepareMedia -> {
                // Only an outgoing call without RECORD_AUDIO waits. An incoming call goes ahead
                // whatever the permission state.
                mediaAwaitsMicrophone = machine.call?.direction == CallDirection.OUTGOING &&
                    ContextCompat.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                if (mediaAwaitsMicrophone) return
                // Any previous engine is closed before it is replaced, so two engines never run at
                // once.
                engine?.close()
                // Listeners are attached before prepare runs, so early candidates and state
                // changes are not missed.
                engine = WebRtcCallEngine(app).also { listen(it) }
                // The foreground service starts before the asynchronous prepare step is queued.
                ContextCompat.startForegroundService(app, Intent(app, CallService::class.java))
                media { e, id ->
                    e.prepare(CallRepository.iceServers())
                    // id is the callId that media captured when the step was queued, not the one
                    // current when prepare ends.
                    CallEvent.MediaPrepared(id)
                }
            }
            CallEffect.CreateOffer -> media { e, id -> CallEvent.OfferCreated(id, e.createOffer()) }
            is CallEffect.AcceptOffer -> media { e, id -> CallEvent.AnswerCreated(id, e.acceptOffer(effect.sdp)) }
            is CallEffect.AcceptAnswer -> media { e, id ->
                e.acceptAnswer(effect.sdp)
                CallEvent.RemoteDescriptionApplied(id)
            }
            is CallEffect.AcceptRestartOffer -> media { e, id ->
                CallEvent.RestartAnswerCreated(id, effect.seq, e.acceptRestartOffer(effect.sdp))
            }
            is CallEffect.AcceptRestartAnswer -> media { e, id ->
                e.acceptRestartAnswer(effect.sdp)
                CallEvent.RemoteDescriptionApplied(id)
            }
            is CallEffect.AddRemoteCandidates -> media { e, _ ->
                e.addRemoteCandidates(effect.cands)
                // Returning null means the step raises no follow-up event.
                null
            }
            is CallEffect.StartRestart -> media { e, id -> CallEvent.RestartOfferCreated(id, effect.seq, e.restartOffer()) }
            CallEffect.EnableCallAudio -> {
                audio.start()
                audio.setConnected(true)
            }
            CallEffect.CloseMedia -> {
                // Clearing the flag makes a late permission grant after the call ends do nothing.
                mediaAwaitsMicrophone = false
                engine?.close()
                engine = null
                audio.stop()
                app.stopService(Intent(app, CallService::class.java))
            }

            is CallEffect.StartTimer -> {
                // A running timer of the same kind is cancelled first, even if no call exists
                // below.
                timers.remove(effect.timer)?.cancel()
                // With no call, no timer is started, so a timer event always carries a real
                // callId.
                if (callId != null) {
                    timers[effect.timer] = scope.launch {
                        // after is in seconds. Example: 30 gives 30000 ms, and 1.5 gives 1500 ms.
                        delay((effect.after * 1000).toLong())
                        // The job removes itself before dispatching, so a StartTimer of the same
                        // kind raised by this firing does not cancel the job that is running it.
                        timers.remove(effect.timer)
                        // callId was captured when the timer started, so the event names the call
                        // that set it.
                        dispatch(CallEvent.Timer(effect.timer, callId))
                    }
                }
            }
            is CallEffect.CancelTimer -> timers.remove(effect.timer)?.cancel()

            CallEffect.ReportOutgoing, CallEffect.ReportIncoming -> {
                // New-call reset of local UI state, for both directions.
                muted = false
                speakerOn = false
                stats = null
                if (effect == CallEffect.ReportIncoming) {
                    // The incoming notifier reads current.value, so the snapshot must be published
                    // before it is shown.
                    publish()
                    current.value?.let { IncomingCallNotifier.INSTANCE.show(app, it) }
                } else {
                    CallUi.INSTANCE.launch(app)
                }
            }
            CallEffect.ReportOutgoingConnected -> Log.i(TAG, "通话已接通 callId=$callId")
            is CallEffect.ReportEnded -> {
                // The ended call is noted in the gate, so its invite is not delivered again later.
                inviteGate.noteTerminal(effect.callUUID, System.currentTimeMillis())
                Log.i(TAG, "通话结束 reason=${effect.reason}")
            }

            CallEffect.StartRinging -> {
                // The ringtone lookup can return null, so play and stop use safe calls.
                ringtone = RingtoneManager.getRingtone(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE))
                ringtone?.play()
            }
            CallEffect.StopRinging -> {
                ringtone?.stop()
                ringtone = null
                // Stopping the ring also removes the incoming-call notification.
                IncomingCallNotifier.INSTANCE.cancel(app)
            }
            is CallEffect.PlayTone -> tones.play(effect.tone) {}
            CallEffect.StopTone -> tones.stop()
        }
    }

    private fun listen(e: CallMediaEngine) {
        // A candidate that arrives when no call is held is dropped.
        e.onLocalCandidate = { cand ->
            Log.i(TAG, "本地候选 type=${candidateType(cand.c)}")
            machine.call?.let { dispatch(CallEvent.LocalCandidates(it.callId, listOf(cand))) }
        }
        e.onStateChange = { state ->
            when (state) {
                // Disconnected and failed count as interruptions the machine may recover from.
                // Only FATAL fails the call, and other states are ignored.
                CallMediaState.CONNECTED -> dispatch(CallEvent.MediaConnected)
                CallMediaState.DISCONNECTED, CallMediaState.FAILED -> dispatch(CallEvent.MediaInterrupted)
                CallMediaState.FATAL -> dispatch(CallEvent.MediaFailed)
                else -> Unit
            }
        }
        // Each stats update is published at once, without waiting for an event.
        e.onStats = {
            stats = it
            publish()
        }
    }

    /** A step of the current engine; a failure fails the call unless the engine was replaced meanwhile. */
    private fun media(step: suspend (CallMediaEngine, String) -> CallEvent?) {
        // With no call held, the step is not queued at all.
        val callId = machine.call?.callId ?: return
        scope.launch {
            mediaLock.withLock {
                // The engine is read inside the lock, so a step queued before CloseMedia finds
                // null and does nothing.
                val e = engine ?: return@withLock
                val result = try {
                    step(e, callId)
                } catch (t: Throwable) {
                    // Cancellation is rethrown so the coroutine still ends as cancelled.
                    if (t is CancellationException) throw t
                    Log.w(TAG, "媒体步骤失败 type=${t::class.java.simpleName} ${t.message}")
                    // A failure of an engine that has since been replaced or closed is only
                    // logged, so it cannot fail a newer call.
                    if (engine === e) dispatch(CallEvent.MediaFailed)
                    return@withLock
                }
                // The follow-up event is dispatched while the lock is still held.
                result?.let { dispatch(it) }
            }
        }
    }

    /**
     * Send failures are logged and swallowed. The machine gets no event for them and relies on its
     * own timers.
     */
    private fun send(block: suspend () -> Unit) {
        scope.launch {
            signalLock.withLock {
                try {
                    block()
                } catch (t: Throwable) {
                    if (t is CancellationException) throw t
                    Log.w(TAG, "信令发送失败 type=${t::class.java.simpleName} ${t.message}")
                }
            }
        }
    }

    private fun publish() {
        val c = machine.call
        // Names of every call other than the current one are discarded. With no call, the map is
        // emptied.
        peerNames.keys.retainAll(setOfNotNull(c?.callId))
        _current.value = c?.let {
            // peerName falls back to the raw peer id when no name was stored.
            ActiveCall(
                callId = it.callId,
                peerUserId = it.peer,
                peerName = peerNames[it.callId] ?: it.peer,
                direction = it.direction,
                phase = it.phase,
                connectedAtMillis = it.connectedAtMillis,
                muted = muted,
                speakerOn = speakerOn,
                stats = stats,
                remoteRinging = it.remoteRinging,
                ringingHintExpired = it.ringingHintExpired,
                reconnecting = it.disconnectedAtMillis != null,
            )
        }
    }
}

fun candidateType(candidate: String): String? {
    val parts = candidate.split(" ")
    val index = parts.indexOf("typ").takeIf { it >= 0 && it + 1 < parts.size }
    return if (index != null) parts[index + 1] else null
}

/**
 * Summarizes candidate types in an SDP as type=count pairs sorted by type, e.g.
 * "host=2,relay=1"; an SDP with no candidates gives a fixed placeholder string.
 */
fun candidateSummary(sdp: String): String {
    // count occurrences of each candidate type
    val typeCounts = sdp.lineSequence()
        .filter { it.isCandidateLine() }
        .map { candidateType(it) }
        .filterNotNull()
        .map { normalizeCandidateType(it) }
        .groupingBy { it }
        .eachCount()
    return if (typeCounts.isEmpty()) {
        "无候选"
    } else {
        // The TreeMap orders entries by type name, so the output does not depend on line order.
        java.util.TreeMap(typeCounts).entries.joinToString(",") { "${it.key}=${it.value}" }
    }
}

fun String.isCandidateLine(): Boolean = startsWith("a=candidate")

fun normalizeCandidateType(value: String): String =
    // Anything outside the four standard candidate types becomes "unknown".
    if (value in setOf("host", "srflx", "prflx", "relay")) value else "unknown"

// Only lines with the colon count here, so this is stricter than isCandidateLine.
internal fun String.sdpCandidateCount(): Int = lineSequence().count { it.startsWith("a=candidate:") }
