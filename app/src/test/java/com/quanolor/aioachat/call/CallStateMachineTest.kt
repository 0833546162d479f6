/*
 * Drives CallStateMachine directly with CallEvents and explicit millisecond times, and checks the
 * list of CallEffects that each reduce returns, so no media or network takes part. The calling
 * helper brings the shared machine through Start, MediaPrepared and OfferCreated at time 0 before
 * the event under test. One test covers glare between two calls. Another covers an ICE restart,
 * with its candidate holding, answer matching and call-log duration. A third covers SdpPolicy's
 * sanitizing and its rejection reasons.
 */
package com.quanolor.aioachat.call

import com.quanolor.aioachat.core.data.repository.CallCandidate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CallStateMachineTest {
    private val machine = CallStateMachine()
    /**
     * Two call ids of the same length that differ only in how they sort; low orders before high,
     * which decides which call survives glare.
     */
    private val low = "1".repeat(32)
    private val high = "f".repeat(32)

    /**
     * Builds an incoming invite from bob's phone for callId, passing callId as the second id
     * argument too; the sdp defaults to offer.
     */
    private fun invite(callId: String, sdp: String = "offer") = CallEvent.Invite(callId, callId, "bob", "bobPhone", false, sdp, 60_000)

    /** An outgoing call to bob, invited at 0 (expires at 60 s). */
    private fun calling(callId: String) {
        machine.reduce(CallEvent.Start(callId, callId, "bob"), 0)
        machine.reduce(CallEvent.MediaPrepared(callId), 0)
        machine.reduce(CallEvent.OfferCreated(callId, "offer"), 0)
    }

    @Test
    fun glareKeepsTheCallWithTheSmallerId() {
        calling(low)
        // The outgoing call holds the smaller id here, so the incoming high invite is turned away:
        // the only effect reports high as cancelled, and the machine keeps low.
        assertEquals(listOf(CallEffect.ReportEnded(CallEndReason.CANCELLED, high)), machine.reduce(invite(high), 1_000))
        assertEquals(low, machine.call?.callId)

        // The reverse case is a fresh machine that has only started an outgoing call with high (no
        // media or offer yet) and then receives low's invite, so it must give up its own call and
        // take the incoming one.
        val other = CallStateMachine().also { it.reduce(CallEvent.Start(high, high, "bob"), 0) }
        val effects = other.reduce(invite(low), 1_000)
        // Effects come in a fixed order, so closing media at index 3 and reporting high cancelled
        // at index 4 are checked by position; the cancel hangup to bob comes last, and ringing for
        // low may sit anywhere in the list.
        assertEquals(CallEffect.CloseMedia, effects[3])
        assertEquals(CallEffect.ReportEnded(CallEndReason.CANCELLED, high), effects[4])
        assertEquals(CallEffect.SendHangup(high, "bob", "cancel", null), effects.last())
        assertTrue(CallEffect.SendRinging(low, "bob") in effects)
        assertEquals(CallPhase.Incoming, other.call?.phase)
        assertEquals(low, other.call?.callId)
    }

    @Test
    fun outgoingSideRestartsIceAfterMediaDropsAndTakesOnlyTheMatchingAnswer() {
        calling(low)
        // Answer, then RemoteDescriptionApplied, then MediaConnected at 2 s make the call Active;
        // that 2 s is where the call log starts counting.
        machine.reduce(CallEvent.Answer(low, "bob", "bobPhone", false, "answer"), 1_000)
        machine.reduce(CallEvent.RemoteDescriptionApplied(low), 1_000)
        machine.reduce(CallEvent.MediaConnected, 2_000)
        assertEquals(CallPhase.Active, machine.call?.phase)

        // A media drop at 10 s starts two timers: a 30 s disconnect limit and a 2 s wait before
        // the ICE restart.
        assertEquals(
            listOf(CallEffect.StartTimer(CallTimer.DISCONNECTED, 30.0), CallEffect.StartTimer(CallTimer.RESTART, 2.0)),
            machine.reduce(CallEvent.MediaInterrupted, 10_000),
        )
        // When the restart timer fires, the first effect starts restart attempt 1; the offer made
        // for it goes out as a negotiate that carries the previous offer and the attempt number.
        assertEquals(CallEffect.StartRestart(1), machine.reduce(CallEvent.Timer(CallTimer.RESTART, low), 12_000).first())
        assertEquals(
            listOf(CallEffect.SendNegotiate(low, "bob", "offer2", "offer", 1)),
            machine.reduce(CallEvent.RestartOfferCreated(low, 1, "offer2"), 12_000),
        )
        // Candidates wait for the restart's answer; a stale answer or one from another device is ignored.
        val cand = CallCandidate("candidate:1 1 udp 1 h.local 9 typ host", "0", 0)
        // A candidate that arrives before the restart answer yields no effect; it is held until
        // that answer has been applied.
        assertEquals(emptyList<CallEffect>(), machine.reduce(CallEvent.Candidates(low, "bob", "bobPhone", false, listOf(cand)), 12_500))
        // Attempt 0 is stale, and bobTablet is not the device that answered, so both are ignored,
        // even though the second carries the matching attempt.
        assertEquals(emptyList<CallEffect>(), machine.reduce(CallEvent.Negotiate(low, "bob", "bobPhone", false, "a0", "answer", 0), 13_000))
        assertEquals(emptyList<CallEffect>(), machine.reduce(CallEvent.Negotiate(low, "bob", "bobTablet", false, "a1", "answer", 1), 13_000))
        assertEquals(
            listOf(CallEffect.AcceptRestartAnswer("a1")),
            machine.reduce(CallEvent.Negotiate(low, "bob", "bobPhone", false, "a1", "answer", 1), 13_000),
        )
        // Applying the accepted restart answer releases the held candidate as one
        // AddRemoteCandidates effect.
        assertEquals(listOf(CallEffect.AddRemoteCandidates(listOf(cand))), machine.reduce(CallEvent.RemoteDescriptionApplied(low), 13_100))
        assertEquals(
            listOf(CallEffect.CancelTimer(CallTimer.DISCONNECTED), CallEffect.CancelTimer(CallTimer.RESTART)),
            machine.reduce(CallEvent.MediaConnected, 14_000),
        )
        // The media was down from 10 s to 14 s; hanging up at 20 s logs 18 s connected (2 s to 20 s).
        val log = machine.reduce(CallEvent.HangUp, 20_000).filterIsInstance<CallEffect.SendCallLog>().single()
        assertEquals(CallEffect.SendCallLog(low, "bob", "completed", 18), log)
    }

    @Test
    fun sdpPolicyRejectsSdesKeysAndDescriptionsWithoutFingerprint() {
        // A valid audio description with a fingerprint and two payload types, 111 and 0.
        val ok = "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111 0\r\na=fingerprint:sha-256 AB\r\na=rtpmap:111 opus/48000/2\r\na=rtpmap:0 PCMU/8000\r\n"
        // sanitize keeps only payload 111 on the m-line, drops the rtpmap for 0 and appends a
        // fixed fmtp line for 111.
        assertEquals(
            "v=0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=fingerprint:sha-256 AB\r\na=rtpmap:111 opus/48000/2\r\n" +
                "a=fmtp:111 minptime=10;useinbandfec=1;usedtx=0;cbr=1;stereo=0;maxaveragebitrate=32000\r\n",
            SdpPolicy.sanitize(ok),
        )
        // An added a=crypto line makes sanitize throw an SdpPolicyViolation with reason
        // sdesCrypto; runCatching captures it so the reason can be checked.
        val sdes = runCatching { SdpPolicy.sanitize(ok + "a=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:AAAA\r\n") }.exceptionOrNull()
        assertEquals("sdesCrypto", (sdes as SdpPolicyViolation).reason)
        // validate fails the same description with the fingerprint line removed, giving reason
        // missingFingerprint.
        val bare = runCatching { SdpPolicy.validate(ok.replace("a=fingerprint:sha-256 AB\r\n", "")) }.exceptionOrNull()
        assertEquals("missingFingerprint", (bare as SdpPolicyViolation).reason)
    }
}
