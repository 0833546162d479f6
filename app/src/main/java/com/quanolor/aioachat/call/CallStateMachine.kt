/*
 * Runs one call at a time as a reducer. Each CallEvent is checked against the stored Call and its
 * phase, mutates that Call, and returns an ordered list of CallEffect commands for a shell to run.
 * The shell reports its results back as further events (MediaPrepared, OfferCreated,
 * AnswerCreated, LocalDescriptionSent, RemoteDescriptionApplied, Timer ticks), which closes the
 * loop. Phases move from Outgoing or Incoming through Connecting and Active to Ended, and each
 * terminal path goes through finish, which emits the cleanup effects and at most one call log. ICE
 * candidates are buffered in both directions until their gates open, and ICE restarts are matched
 * by sequence numbers.
 */
package com.quanolor.aioachat.call

import com.quanolor.aioachat.core.data.repository.CallCandidate

// The pure, deterministic call state machine.
// reduce(event, nowMs) is the only way state changes: it MUTATES stored state in place and returns the new effects the shell must execute in order. nowMs is injected (never the system clock).
internal class CallStateMachine {
    // The current call (null = no active call).
    var call: Call? = null
        /**
         * Only reduce, its helpers and dismissEnded replace the call. Outside code can read it but
         * cannot assign it.
         */
        private set

    // Signaling transport health — updated from Signaling events.
    var signalingOnline: Boolean = true
        /**
         * Starts true, so an online event with no earlier offline event is not a transition and
         * starts no restart. RESTART timer ticks also require it to be true.
         */
        private set

    // The app dismisses an ended screen (clears the call).
    fun dismissEnded() {
        val current = call
        // Only an Ended call is cleared, so dismissing the screen can never drop a live call.
        if (current?.phase is CallPhase.Ended) call = null
    }

    /**
     * Runs in two stages: first a possible reap of an ended call, then one branch per event. Most
     * branches return an empty list and change nothing when the event's call id, peer, direction
     * or phase does not match. Signaling is the exception, because it updates signalingOnline in
     * every case.
     */
    fun reduce(event: CallEvent, nowMs: Long): List<CallEffect> {
        // --- Reap a stale ended call when a fresh event arrives. ---
        run {
            val current = call ?: return@run
            // Start always reaps. An Invite reaps only if it would pass inviteOrGlare's first
            // checks and is for a different call id. A repeated invite for the ended call
            // therefore keeps the ended record, and inviteOrGlare then ignores it as a duplicate.
            val greenlight = (event is CallEvent.Start) ||
                (event is CallEvent.Invite &&
                    current.callId != event.callId &&
                    !event.fromSelf &&
                    validID(event.callId) &&
                    event.expiresAt > nowMs &&
                    !event.sdp.isEmpty())
            // A call that has not ended is never reaped here. c is read after this block, so a
            // reaped call is seen as null below.
            if (current.phase is CallPhase.Ended && greenlight) call = null
        }

        val c = call
        return when (event) {
            // --- 1. Start (local user initiates an outgoing call). ---
            is CallEvent.Start -> {
                // A Start that arrives while a live call exists is dropped, because there is only
                // ever one call.
                if (c != null) emptyList()
                else if (!validID(event.callId)) emptyList()
                else {
                    call = Call(
                        callId = event.callId,
                        callUUID = event.callUUID,
                        peer = event.peer,
                        direction = CallDirection.OUTGOING,
                        phase = CallPhase.Outgoing,
                    )
                    // The shell answers PrepareMedia with MediaPrepared, which yields CreateOffer.
                    // Its OfferCreated then sends the invite.
                    listOf(CallEffect.ReportOutgoing, CallEffect.PrepareMedia)
                }
            }

            // --- 2. Invite — glare | ring | busy. ---
            is CallEvent.Invite -> inviteOrGlare(c, event, nowMs)

            // --- 3. Accept (user accepts incoming). ---
            CallEvent.Accept -> {
                // Requires a stored offer SDP, which only receiveInvite sets.
                if (c == null || c.direction != CallDirection.INCOMING || c.phase != CallPhase.Incoming || c.inviteSDP == null) emptyList()
                else if (c.expiresAt.let { it != null && it <= nowMs }) finish(CallEndReason.NO_ANSWER, null, null, nowMs)
                else {
                    // The 20 s CONNECTING timer ends the call as FAILED unless MediaConnected
                    // arrives first.
                    c.phase = CallPhase.Connecting
                    listOf(
                        CallEffect.CancelTimer(timer = CallTimer.INCOMING),
                        CallEffect.StopRinging,
                        CallEffect.StartTimer(timer = CallTimer.CONNECTING, after = 20.0),
                        CallEffect.PrepareMedia,
                        CallEffect.AcceptOffer(sdp = c.inviteSDP),
                    )
                }
            }

            // --- 4. Decline (user declines incoming). ---
            CallEvent.Decline -> {
                if (c == null || c.direction != CallDirection.INCOMING || c.phase != CallPhase.Incoming) emptyList()
                else finish(CallEndReason.DECLINED, null, "decline", nowMs)
            }

            // --- 5. HangUp (local user ends regardless of role). ---
            CallEvent.HangUp -> {
                if (c == null || c.phase is CallPhase.Ended) emptyList()
                else if (c.direction == CallDirection.OUTGOING && c.connectedAtMillis == null) {
                    finish(CallEndReason.CANCELLED, "cancelled", "cancel", nowMs)
                } else {
                    finish(CallEndReason.HANGUP, "completed", "hangup", nowMs)
                }
            }

            // --- 6. Answer — local echo | cancel fence | outgoing answer. ---
            is CallEvent.Answer -> answer(c, event, nowMs)

            // --- 7. RemoteHangup — a remote device ended the call. ---
            is CallEvent.RemoteHangup -> {
                if (c == null || c.callId != event.callId || c.peer != event.peer) emptyList()
                else if (event.toDevice != null && event.toDevice != event.localDevice) emptyList()
                else if (c.phase is CallPhase.Ended) emptyList()
                else if (event.fromSelf) {
                    if (c.direction == CallDirection.INCOMING && c.phase == CallPhase.Incoming) {
                        finish(
                            if (event.reason == "decline") CallEndReason.DECLINED else CallEndReason.ANSWERED_ELSEWHERE,
                            null, null, nowMs,
                        )
                    } else emptyList()
                } else {
                    // Maps the wire reason to an end reason and a log status. For example,
                    // "failed" after connecting gives FAILED with "completed", and an unknown
                    // reason before connecting gives REMOTE_HANGUP with "failed". The hangup
                    // reason passed to finish is null, so nothing is echoed back.
                    val (reason, status) = when (event.reason) {
                        "busy" -> CallEndReason.BUSY to "busy"
                        "decline" -> CallEndReason.DECLINED to "declined"
                        "cancel", "timeout" -> CallEndReason.CANCELLED to "cancelled"
                        "answeredElsewhere" -> CallEndReason.ANSWERED_ELSEWHERE to null
                        "failed" -> CallEndReason.FAILED to (if (c.connectedAtMillis == null) "failed" else "completed")
                        else -> CallEndReason.REMOTE_HANGUP to (if (c.connectedAtMillis == null) "failed" else "completed")
                    }
                    finish(reason, status, null, nowMs)
                }
            }

            // --- 9. MediaPrepared / 10. OfferCreated / 11. AnswerCreated. ---
            is CallEvent.MediaPrepared -> {
                // Only the caller creates an offer, and only while still Outgoing.
                if (c == null || c.callId != event.callId || c.direction != CallDirection.OUTGOING || c.phase != CallPhase.Outgoing) emptyList()
                else listOf(CallEffect.CreateOffer)
            }

            is CallEvent.OfferCreated -> {
                if (c == null || c.callId != event.callId || c.phase != CallPhase.Outgoing) emptyList()
                else {
                    // The invite expires 60 s after the offer, which matches the OUTGOING timer.
                    // For example, nowMs 1_000_000 gives 1_060_000. The callee sizes its INCOMING
                    // timer from this value.
                    val expiresAt = nowMs + 60_000L
                    c.expiresAt = expiresAt
                    listOf(
                        CallEffect.SendInvite(callId = event.callId, toAccountId = c.peer, sdp = event.sdp, expiresAt = expiresAt),
                        CallEffect.StartTimer(timer = CallTimer.OUTGOING, after = 60.0),
                    )
                }
            }

            is CallEvent.AnswerCreated -> {
                // Reached only after Accept has emitted AcceptOffer for the callee.
                if (c == null || c.callId != event.callId || c.direction != CallDirection.INCOMING || c.phase != CallPhase.Connecting) emptyList()
                else {
                    // The caller's offer was applied while building this answer, so remote
                    // candidates can now be applied. Buffered ones from inviteDevice are flushed
                    // after SendAnswer.
                    c.remoteDescriptionReady = true
                    buildList {
                        add(CallEffect.SendAnswer(callId = event.callId, toAccountId = c.peer, sdp = event.sdp))
                        addAll(flushRemote(c))
                    }
                }
            }

            // --- 12. Ringing — the callee's device started ringing. ---
            is CallEvent.Ringing -> {
                if (c == null || c.callId != event.callId || c.peer != event.peer) emptyList()
                else if (event.fromSelf) emptyList()
                else if (c.direction != CallDirection.OUTGOING || c.phase != CallPhase.Outgoing) emptyList()
                else if (c.remoteRinging) emptyList()
                else {
                    c.remoteRinging = true
                    listOf(CallEffect.CancelTimer(timer = CallTimer.RINGING_HINT))
                }
            }

            // --- 13. LocalDescriptionSent — opens the local send gate + starts local ringback. ---
            is CallEvent.LocalDescriptionSent -> {
                if (c == null || c.callId != event.callId || c.phase is CallPhase.Ended) emptyList()
                else {
                    c.localSendOpen = true
                    buildList {
                        // Sends a copy of the buffered candidates before clearing the buffer, so
                        // the effect does not share the cleared list.
                        if (c.localCandidates.isNotEmpty()) {
                            add(CallEffect.SendCandidates(callId = c.callId, toAccountId = c.peer, cands = c.localCandidates.toList()))
                            c.localCandidates.clear()
                        }
                        // Ringback starts at most once and only for a caller still in Outgoing.
                        // The 10 s RINGING_HINT timer is skipped if the peer has already reported
                        // ringing.
                        if (c.direction == CallDirection.OUTGOING && c.phase == CallPhase.Outgoing && !c.ringbackStarted) {
                            c.ringbackStarted = true
                            add(CallEffect.PlayTone(tone = CallTone.RINGBACK))
                            if (!c.remoteRinging) add(CallEffect.StartTimer(timer = CallTimer.RINGING_HINT, after = 10.0))
                        }
                    }
                }
            }

            // --- 14. LocalCandidates — gate on localSendOpen, buffer otherwise. ---
            is CallEvent.LocalCandidates -> {
                if (c == null || c.callId != event.callId || c.phase is CallPhase.Ended || event.cands.isEmpty()) emptyList()
                else if (c.localSendOpen) listOf(CallEffect.SendCandidates(callId = c.callId, toAccountId = c.peer, cands = event.cands))
                else {
                    // The buffer is capped at 64. For example, with 60 buffered and 10 arriving,
                    // only 4 are kept. coerceAtLeast stops take from getting a negative count.
                    c.localCandidates.addAll(event.cands.take((64 - c.localCandidates.size).coerceAtLeast(0)))
                    emptyList()
                }
            }

            // --- 15. Candidates — the answering device's trickled ICE candidates. ---
            is CallEvent.Candidates -> {
                if (c == null || c.callId != event.callId || c.peer != event.peer) emptyList()
                else if (event.fromSelf) emptyList()
                else if (c.phase is CallPhase.Ended) emptyList()
                else if (event.cands.isEmpty()) emptyList()
                else {
                    // The expected sender is, for the caller, the device whose Answer was accepted
                    // and, for the callee, the device that sent the invite.
                    val answering = if (c.direction == CallDirection.OUTGOING) c.answeringDevice else c.inviteDevice
                    if (answering != null && answering != event.senderDevice) emptyList()
                    else if (answering != null && c.remoteDescriptionReady && !(c.direction == CallDirection.OUTGOING && c.awaitingRestartSeq != null)) {
                        listOf(CallEffect.AddRemoteCandidates(cands = event.cands))
                    } else {
                        // One shared cap of 64 covers all devices. Before the answering device is
                        // known, several devices may buffer here, and any excess candidates are
                        // dropped.
                        val total = c.remoteCandidates.values.sumOf { it.size }
                        val take = 64 - total
                        if (take > 0) {
                            val existing = c.remoteCandidates[event.senderDevice] ?: emptyList()
                            c.remoteCandidates[event.senderDevice] = existing + event.cands.take(take)
                        }
                        emptyList()
                    }
                }
            }

            // --- 16. RemoteDescriptionApplied — the shell applied the other party's description. ---
            is CallEvent.RemoteDescriptionApplied -> {
                if (c == null || c.callId != event.callId || c.direction != CallDirection.OUTGOING || c.phase is CallPhase.Ended) emptyList()
                else {
                    // Clearing the pending restart lets later Candidates events go straight to
                    // AddRemoteCandidates again.
                    c.awaitingRestartSeq = null
                    c.remoteDescriptionReady = true
                    flushRemote(c)
                }
            }

            // --- 17. RestartOfferCreated — the shell created an ICE-restart offer (outgoing). ---
            is CallEvent.RestartOfferCreated -> {
                // Only the offer for the currently awaited sequence is sent. An offer from an
                // earlier restart that arrives late is dropped.
                if (c == null || c.callId != event.callId || c.phase != CallPhase.Active) emptyList()
                else if (c.awaitingRestartSeq != event.seq) emptyList()
                else listOf(CallEffect.SendNegotiate(callId = c.callId, toAccountId = c.peer, sdp = event.sdp, sdpType = "offer", seq = event.seq))
            }

            // --- 18. Negotiate — a mid-call renegotiation offer/answer. ---
            is CallEvent.Negotiate -> {
                if (c == null || c.callId != event.callId || c.peer != event.peer) emptyList()
                else if (event.fromSelf || c.phase is CallPhase.Ended) emptyList()
                else if (c.phase !== CallPhase.Connecting && c.phase !== CallPhase.Active) emptyList()
                else if (event.sdpType == "offer" && c.direction == CallDirection.INCOMING && event.senderDevice == c.inviteDevice) {
                    // Sequences must strictly increase. For example, with maxSeenRestartSeq 2, a
                    // repeated seq 2 is ignored and seq 3 is accepted.
                    if (event.seq <= c.maxSeenRestartSeq) emptyList()
                    else if (!c.remoteDescriptionReady) emptyList()
                    else {
                        c.maxSeenRestartSeq = event.seq
                        // Closes the local send gate, so new candidates are buffered until
                        // LocalDescriptionSent reopens it after the restart answer goes out.
                        c.localSendOpen = false
                        c.restarts += 1
                        listOf(CallEffect.AcceptRestartOffer(sdp = event.sdp, seq = event.seq))
                    }
                } else if (event.sdpType == "answer" && c.direction == CallDirection.OUTGOING) {
                    // The caller accepts a restart answer only from its answering device and only
                    // for the sequence it is awaiting.
                    if (event.senderDevice != c.answeringDevice) emptyList()
                    else if (event.seq != c.awaitingRestartSeq) emptyList()
                    else listOf(CallEffect.AcceptRestartAnswer(sdp = event.sdp))
                } else emptyList()
            }

            // --- 19. RestartAnswerCreated — the incoming endpoint's mirror answer to the accepted offer. ---
            is CallEvent.RestartAnswerCreated -> {
                if (c == null || c.callId != event.callId || c.phase is CallPhase.Ended) emptyList()
                else if (c.direction != CallDirection.INCOMING) emptyList()
                else if (event.seq != c.maxSeenRestartSeq) emptyList()
                else listOf(CallEffect.SendNegotiate(callId = c.callId, toAccountId = c.peer, sdp = event.sdp, sdpType = "answer", seq = event.seq))
            }

            // --- 20. MediaConnected / 21. MediaInterrupted / 22. MediaFailed. ---
            CallEvent.MediaConnected -> {
                // MediaConnected while Active after a drop means recovery. It cancels both the
                // give-up timer and the restart timer.
                if (c != null && c.phase == CallPhase.Active && c.disconnectedAtMillis != null) {
                    c.disconnectedAtMillis = null
                    listOf(
                        CallEffect.CancelTimer(timer = CallTimer.DISCONNECTED),
                        CallEffect.CancelTimer(timer = CallTimer.RESTART),
                    )
                } else if (c != null && c.phase == CallPhase.Connecting) {
                    // connectedAtMillis later decides the log status ("completed" or "failed") and
                    // the start of the duration.
                    c.phase = CallPhase.Active
                    c.connectedAtMillis = nowMs
                    listOf(
                        CallEffect.CancelTimer(timer = CallTimer.CONNECTING),
                        CallEffect.ReportOutgoingConnected,
                        CallEffect.StopTone,
                        CallEffect.EnableCallAudio,
                    )
                } else emptyList()
            }

            CallEvent.MediaInterrupted -> {
                // Only the first interruption records its time. Repeated interruptions do not
                // restart the 30 s DISCONNECTED timer.
                if (c == null || c.phase != CallPhase.Active || c.disconnectedAtMillis != null) emptyList()
                else {
                    c.disconnectedAtMillis = nowMs
                    buildList {
                        add(CallEffect.StartTimer(timer = CallTimer.DISCONNECTED, after = 30.0))
                        // Only the caller drives ICE restarts. The first one begins when this 2 s
                        // RESTART timer ticks.
                        if (c.direction == CallDirection.OUTGOING) add(CallEffect.StartTimer(timer = CallTimer.RESTART, after = 2.0))
                    }
                }
            }

            CallEvent.MediaFailed -> {
                if (c == null || c.phase is CallPhase.Ended) emptyList()
                else if (c.phase == CallPhase.Incoming) finish(CallEndReason.FAILED, null, null, nowMs)
                else finish(CallEndReason.FAILED, if (c.connectedAtMillis == null) "failed" else "completed", "failed", nowMs)
            }

            // --- 24. Signaling — transport health + outgoing restart trigger. ---
            is CallEvent.Signaling -> {
                val wasOnline = signalingOnline
                signalingOnline = event.online
                // Only an offline-to-online change can trigger anything here.
                if (!event.online || wasOnline) {
                    emptyList()
                } else if (c == null || c.direction != CallDirection.OUTGOING || c.phase != CallPhase.Active ||
                    c.disconnectedAtMillis == null
                ) {
                    emptyList()
                } else {
                    // Reconnecting signaling restarts ICE at once when the caller's media has
                    // dropped.
                    beginRestart(c)
                }
            }

            // --- 25. Timer — act on a tick only if it matches the current phase. ---
            is CallEvent.Timer -> {
                // Ticks for another call are ignored. Each tick rechecks the phase, so a timer
                // that fires after a phase change does nothing.
                if (c == null || c.callId != event.callId) emptyList()
                else when (event.timer) {
                    CallTimer.OUTGOING -> {
                        if (c.phase == CallPhase.Outgoing) finish(CallEndReason.NO_ANSWER, "missed", "timeout", nowMs) else emptyList()
                    }
                    CallTimer.INCOMING -> {
                        if (c.phase == CallPhase.Incoming) finish(CallEndReason.NO_ANSWER, null, null, nowMs) else emptyList()
                    }
                    CallTimer.CONNECTING -> {
                        if (c.phase == CallPhase.Connecting) finish(CallEndReason.FAILED, "failed", "failed", nowMs) else emptyList()
                    }
                    CallTimer.RINGING_HINT -> {
                        if (c.phase == CallPhase.Outgoing && !c.remoteRinging) {
                            // Only records the flag and emits no effects.
                            c.ringingHintExpired = true
                            emptyList()
                        } else emptyList()
                    }
                    CallTimer.DISCONNECTED -> {
                        // The log duration stops at disconnectedAtMillis, not at the tick time.
                        if (c.phase == CallPhase.Active && c.disconnectedAtMillis != null) finish(CallEndReason.FAILED, "completed", "failed", nowMs) else emptyList()
                    }
                    CallTimer.RESTART -> {
                        if (c.direction == CallDirection.OUTGOING && c.phase == CallPhase.Active && c.disconnectedAtMillis != null && signalingOnline) {
                            // beginRestart rearms RESTART for 10 s, so restarts repeat with new
                            // sequence numbers while media stays down and signaling is online.
                            // This continues until media reconnects or the 30 s DISCONNECTED timer
                            // ends the call.
                            beginRestart(c)
                        } else emptyList()
                    }
                }
            }
        }
    }

    // MARK: - Invite logic.

    private fun inviteOrGlare(c: Call?, e: CallEvent.Invite, nowMs: Long): List<CallEffect> {
        // Invites from the user's own devices, invites with an invalid id, expired invites and
        // invites with an empty SDP are all dropped before any state changes.
        if (e.fromSelf || !validID(e.callId) || e.expiresAt <= nowMs || e.sdp.isEmpty()) return emptyList()
        if (c == null) return receiveInvite(e, nowMs)
        if (c.callId == e.callId) return emptyList()
        // Glare, where both sides call each other. The lower call id (compared as a string) wins
        // on both ends. If the incoming id is greater than or equal to ours, our outgoing call is
        // kept and the incoming one is reported ended.
        if (c.direction == CallDirection.OUTGOING && c.peer == e.peer && c.phase == CallPhase.Outgoing) {
            if (e.callId >= c.callId) return listOf(CallEffect.ReportEnded(reason = CallEndReason.CANCELLED, callUUID = e.callId))
            // Our call is dropped without finish, so no call log is written and no ended tone
            // plays. The incoming call is then adopted.
            call = null
            return buildList {
                addAll(
                    listOf(
                        CallEffect.CancelTimer(timer = CallTimer.OUTGOING),
                        CallEffect.CancelTimer(timer = CallTimer.RINGING_HINT),
                        CallEffect.StopTone,
                        CallEffect.CloseMedia,
                        CallEffect.ReportEnded(reason = CallEndReason.CANCELLED, callUUID = c.callId),
                    ),
                )
                addAll(receiveInvite(e, nowMs))
                // The hangup for our abandoned call is sent after the incoming call's effects.
                add(CallEffect.SendHangup(callId = c.callId, toAccountId = e.peer, reason = "cancel", toDevice = null))
            }
        }
        if (c.phase is CallPhase.Ended) return emptyList()
        // Busy: the new invite is reported ended locally and the caller is told "busy". The stored
        // call is not touched.
        return listOf(
            CallEffect.ReportEnded(reason = CallEndReason.BUSY, callUUID = e.callId),
            CallEffect.SendHangup(callId = e.callId, toAccountId = e.peer, reason = "busy", toDevice = null),
        )
    }

    private fun receiveInvite(e: CallEvent.Invite, nowMs: Long): List<CallEffect> {
        call = Call(
            callId = e.callId,
            callUUID = e.callUUID,
            peer = e.peer,
            direction = CallDirection.INCOMING,
            phase = CallPhase.Incoming,
            inviteSDP = e.sdp,
            expiresAt = e.expiresAt,
            inviteDevice = e.senderDevice,
        )
        // Converts the invite's remaining life to seconds. For example, expiresAt 45_500 ms ahead
        // gives 45.5.
        val remainingS = maxOf(0.0, (e.expiresAt - nowMs) / 1000.0)
        return listOf(
            CallEffect.ReportIncoming,
            CallEffect.StartRinging,
            CallEffect.StartTimer(timer = CallTimer.INCOMING, after = remainingS),
            CallEffect.SendRinging(callId = e.callId, toAccountId = e.peer),
        )
    }

    // MARK: - Answer logic.

    private fun answer(c: Call?, e: CallEvent.Answer, nowMs: Long): List<CallEffect> {
        if (c == null || c.callId != e.callId || c.peer != e.peer || e.sdp.isEmpty()) return emptyList()
        // One of the user's own devices answered while this one was still ringing.
        if (e.fromSelf) {
            return if (c.direction == CallDirection.INCOMING && c.phase == CallPhase.Incoming) {
                finish(CallEndReason.ANSWERED_ELSEWHERE, null, null, nowMs)
            } else emptyList()
        }
        if (c.direction != CallDirection.OUTGOING) return emptyList()
        val answering = c.answeringDevice
        if (answering != null && answering != e.senderDevice) {
            // A second device that answers gets a hangup targeted at it alone. Its own
            // RemoteHangup filter on toDevice accepts this hangup.
            return listOf(CallEffect.SendHangup(callId = e.callId, toAccountId = e.peer, reason = "answeredElsewhere", toDevice = e.senderDevice))
        }
        // A repeated answer from the chosen device is ignored.
        if (answering != null) return emptyList()
        if (c.phase != CallPhase.Outgoing) return emptyList()
        // The first answer wins and fixes which device's candidates and restart answers are
        // accepted.
        c.answeringDevice = e.senderDevice
        c.phase = CallPhase.Connecting
        return listOf(
            CallEffect.StopTone,
            CallEffect.CancelTimer(timer = CallTimer.RINGING_HINT),
            CallEffect.CancelTimer(timer = CallTimer.OUTGOING),
            CallEffect.AcceptAnswer(sdp = e.sdp),
            CallEffect.StartTimer(timer = CallTimer.CONNECTING, after = 20.0),
        )
    }

    // MARK: - Terminal finish — reason + effects + persistence decision.

    private fun finish(reason: CallEndReason, status: String?, hangupReason: String?, nowMs: Long): List<CallEffect> {
        val c = call ?: return emptyList()
        val prior = c.phase
        // Ending is idempotent. An Ended call returns nothing, so late events or timers cannot
        // emit teardown twice.
        if (c.phase is CallPhase.Ended) return emptyList()
        c.phase = CallPhase.Ended(reason)

        // Cancels every timer kind, whichever ones happen to be running.
        val effects = listOf(
            CallEffect.CancelTimer(timer = CallTimer.OUTGOING),
            CallEffect.CancelTimer(timer = CallTimer.INCOMING),
            CallEffect.CancelTimer(timer = CallTimer.CONNECTING),
            CallEffect.CancelTimer(timer = CallTimer.DISCONNECTED),
            CallEffect.CancelTimer(timer = CallTimer.RINGING_HINT),
            CallEffect.CancelTimer(timer = CallTimer.RESTART),
            CallEffect.StopTone,
        ).toMutableList()
        // BUSY plays the busy tone. Otherwise the ended tone plays for callers and for calls that
        // reached Connecting or Active, while an incoming call that only rang ends silently.
        when {
            reason == CallEndReason.BUSY -> effects.add(CallEffect.PlayTone(tone = CallTone.BUSY))
            c.direction == CallDirection.OUTGOING || prior == CallPhase.Connecting || prior == CallPhase.Active ->
                effects.add(CallEffect.PlayTone(tone = CallTone.ENDED))
        }
        effects.addAll(
            listOf(
                CallEffect.StopRinging,
                CallEffect.CloseMedia,
                CallEffect.ReportEnded(reason = reason, callUUID = c.callId),
            ),
        )
        if (hangupReason != null) {
            effects.add(CallEffect.SendHangup(callId = c.callId, toAccountId = c.peer, reason = hangupReason, toDevice = null))
        }
        // Only callers log, at most once thanks to logged, and only when a status is given. For
        // example, connected at 10_000 and dropped at 70_500 gives 60 s, because integer division
        // truncates. A call that never connected logs 0.
        if (c.direction == CallDirection.OUTGOING && !c.logged && status != null) {
            // Duration runs until the media dropped, if it did, else until now.
            val endMs = c.disconnectedAtMillis ?: nowMs
            val durationS = c.connectedAtMillis?.let { maxOf(0L, (endMs - it) / 1000L).toInt() } ?: 0
            effects.add(CallEffect.SendCallLog(callId = c.callId, toAccountId = c.peer, status = status, durationS = durationS))
            c.logged = true
        }
        return effects
    }

    // MARK: - Helpers.

    // Starts an ICE restart on the outgoing side under a fresh sequence number.
    private fun beginRestart(c: Call): List<CallEffect> {
        // restartSeq starts at 0, so the first restart is 1, which is above the callee's initial
        // maxSeenRestartSeq of 0.
        c.restartSeq += 1
        c.awaitingRestartSeq = c.restartSeq
        c.localSendOpen = false
        c.restarts += 1
        return listOf(
            CallEffect.StartRestart(c.restartSeq),
            CallEffect.StartTimer(timer = CallTimer.RESTART, after = 10.0),
        )
    }

    // Flush the stored remote candidates from the other party's device once the remote description is applied.
    private fun flushRemote(c: Call): List<CallEffect> {
        val from = if (c.direction == CallDirection.OUTGOING) c.answeringDevice else c.inviteDevice
        // Only the expected device's candidates are flushed. The clear discards every other
        // device's buffer, and if the device is unknown everything is discarded.
        val buffered = (if (from != null) c.remoteCandidates[from] else null) ?: emptyList()
        c.remoteCandidates.clear()
        if (buffered.isEmpty()) return emptyList()
        return listOf(CallEffect.AddRemoteCandidates(cands = buffered))
    }

    // Validate a wire-supplied callId: exactly 32 lowercase hex chars.
    private fun validID(id: String): Boolean {
        if (id.length != 32) return false
        // Uppercase hex digits are rejected.
        return id.all { (it in '0'..'9') || (it in 'a'..'f') }
    }

    /**
     * A data class whose var fields are mutated in place by reduce. Its equality and hashCode
     * therefore change as the call progresses.
     */
    data class Call(
        val callId: String,
        val callUUID: String,
        val peer: String,
        val direction: CallDirection,
        var phase: CallPhase,
        val inviteSDP: String? = null,
        var expiresAt: Long? = null,
        var answeringDevice: String? = null,
        var connectedAtMillis: Long? = null,
        var disconnectedAtMillis: Long? = null,
        var logged: Boolean = false,
        val inviteDevice: String? = null,
        var remoteRinging: Boolean = false,
        var ringingHintExpired: Boolean = false,
        var ringbackStarted: Boolean = false,
        var remoteDescriptionReady: Boolean = false,
        val remoteCandidates: MutableMap<String, List<CallCandidate>> = mutableMapOf(),
        var localSendOpen: Boolean = false,
        val localCandidates: MutableList<CallCandidate> = mutableListOf(),
        // ICE-restart state.
        var restartSeq: Int = 0,
        var awaitingRestartSeq: Int? = null,
        var maxSeenRestartSeq: Int = 0,
        var restarts: Int = 0,
    )
}
