/*
 * Runs whole voice calls between the app's CallManager and a second registered user, bob, whose
 * signalling goes through PeerCore and whose media runs in a separate WebRtcCallEngine. setUp
 * grants the microphone and notification permissions, signs the app up and registers bob. Each
 * test then steps through the signals bob sends or reads, using waitFor with a description and a
 * condition. tearDown closes bob's media, lets the work settle and then dismisses the ended call,
 * so the next test starts with no current call.
 */
package com.quanolor.aioachat.call

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quanolor.aioachat.core.data.repository.CallRepository.AnswerParams
import com.quanolor.aioachat.core.data.repository.CallRepository.InviteParams
import com.quanolor.aioachat.core.data.repository.CallRepository.RingingParams
import com.quanolor.aioachat.core.data.repository.IceServers
import com.quanolor.aioachat.testing.PeerCore
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class CallFlowTest {
    private lateinit var me: String
    private lateinit var bob: PeerCore
    /**
     * bob's own engine, built on the app context, makes or accepts real offers, so the app's media
     * path can actually reach CONNECTED.
     */
    private val bobMedia = WebRtcCallEngine(app)
    /**
     * Holds the last state bob's engine reported; the connection check reads it.
     */
    private var bobMediaState: CallMediaState? = null

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        me = signUpApp()
        bob = PeerCore.register(app, SERVER, "bob")
        bobMedia.onStateChange = { bobMediaState = it }
    }

    @After
    fun tearDown() {
        bobMedia.close()
        settle()
        CallManager.dismissEnded()
    }

    private fun phase() = CallManager.current.value?.phase

    @Test
    fun outgoingCallRingsIsAnsweredConnectsAndHangsUpWithItsLog() {
        CallManager.startCall(bob.userId, "Bob")
        // signal returns the signal of the given kind that bob received; its callId names the
        // call, and its sdp carries the app's offer.
        val invite = bob.signal("invite")
        val callId = invite.callId
        assertEquals(CallPhase.Outgoing, phase())
        // bob reports ringing over RPC, which the app shows as remoteRinging before any answer
        // arrives.
        bob.rpc("call.ringing", RingingParams.serializer(), RingingParams(me, callId))
        waitFor("ringing at the caller") { CallManager.current.value?.remoteRinging == true }

        // prepare must come before acceptOffer, which turns the app's offer into bob's SDP answer
        // for the next RPC.
        val answer = runBlocking {
            bobMedia.prepare(IceServers())
            bobMedia.acceptOffer(invite.sdp!!)
        }
        bob.rpc("call.answer", AnswerParams.serializer(), AnswerParams(me, callId, answer))
        waitFor("both sides connected") { phase() == CallPhase.Active && bobMediaState == CallMediaState.CONNECTED }

        CallManager.hangUp()
        // hangUp sets Ended(HANGUP) at once, so this needs no wait, while bob's hangup signal and
        // his call log arrive later.
        assertEquals(CallPhase.Ended(CallEndReason.HANGUP), phase())
        assertEquals("hangup", bob.signal("hangup").reason)
        waitFor("the call log at the callee") { bob.callLogs(me).isNotEmpty() }
        val log = bob.callLogs(me).single()
        // The log entry's msgId is the call id, and a call that connected is logged as completed.
        assertEquals(callId, log.msgId.value)
        assertEquals("completed", log.call?.outcome)
    }

    @Test
    fun incomingCallDeclinedFromItsNotificationEndsDeclinedOnBothSides() {
        val offer = runBlocking {
            bobMedia.prepare(IceServers())
            bobMedia.createOffer()
        }
        // A UUID with its dashes removed, giving a 32-character hex call id.
        val callId = UUID.randomUUID().toString().replace("-", "")
        // The invite expires 60 seconds after it is sent.
        bob.rpc("call.invite", InviteParams.serializer(), InviteParams(me, callId, offer, System.currentTimeMillis() + 60_000))
        waitFor("the incoming call") { phase() == CallPhase.Incoming }
        assertEquals(CallDirection.INCOMING, CallManager.current.value?.direction)
        // Reads the ringing signal the app sends back on getting the invite, before the decline is
        // tested.
        bob.signal("ringing")

        val notification = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        // EXTRA_DECLINE_INTENT is the call notification's decline action; sending it acts like
        // tapping Decline.
        notification.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent::class.java)!!.send()
        waitFor("the declined call") { phase() == CallPhase.Ended(CallEndReason.DECLINED) }
        assertEquals("decline", bob.signal("hangup").reason)
        // Declining also has to remove the incoming-call notification.
        assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun unansweredOutgoingCallEndsByItsTimer() {
        CallManager.startCall(bob.userId, "Bob")
        bob.signal("invite")
        // Idling the main looper through 61 simulated seconds runs any delayed task due in that
        // span, so the no-answer timer fires without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(CallPhase.Ended(CallEndReason.NO_ANSWER), phase())
        assertEquals("timeout", bob.signal("hangup").reason)
        // The callee's log has to show the unanswered call as missed.
        waitFor("the missed-call log") { bob.callLogs(me).any { it.call?.outcome == "missed" } }
    }

    @Test
    fun offerWithSdesKeysIsRejectedBySdpPolicyAndTheCallFails() {
        val callId = UUID.randomUUID().toString().replace("-", "")
        val offer = runBlocking {
            bobMedia.prepare(IceServers())
            bobMedia.createOffer()
        }.replace("a=setup:actpass", "a=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:AAAA")
        bob.rpc("call.invite", InviteParams.serializer(), InviteParams(me, callId, offer, System.currentTimeMillis() + 60_000))
        waitFor("the incoming call") { phase() == CallPhase.Incoming }
        bob.signal("ringing")

        // The offer is only used once the call is accepted, so that is where the call is expected
        // to fail.
        CallManager.accept()
        waitFor("the failed call") { phase() == CallPhase.Ended(CallEndReason.FAILED) }
        assertEquals("failed", bob.signal("hangup").reason)
    }
}
