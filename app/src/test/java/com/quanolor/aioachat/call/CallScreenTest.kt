/*
 * Tests CallActivity and the call notifications against bob, a PeerPhone built on a registered
 * PeerCore, whose answers flag decides whether he picks up. until is the main loop: inside
 * Compose's ten-second wait it idles the main looper, lets bob poll and checks the condition, and
 * on timeout prints the screen text and the call state. Robolectric only records activities that
 * the app starts, so followCallActivity takes the next CallActivity intent and launches it. Each
 * of those scenarios stays in screens until closeFinished closes it. tearDown hangs up any live
 * call before it closes bob, settles and dismisses the ended call.
 */
package com.quanolor.aioachat.call

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.core.data.repository.CallRepository.HangupParams
import com.quanolor.aioachat.core.data.repository.CallRepository.LogParams
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.screenText
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder

/** The call screen and the call's notifications, with bob's phone on the other side. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class CallScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var me: String
    private lateinit var bob: PeerPhone
    private val screens = mutableListOf<ActivityScenario<CallActivity>>()
    /**
     * A getter, so each read gets the shadow NotificationManager as it is at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        me = signUpApp()
        bob = PeerPhone(PeerCore.register(app, SERVER, "bob"), me)
    }

    @After
    fun tearDown() {
        // The check is true only for a non-null phase other than Ended, so a live call is hung up
        // and a missing or ended one is left as it is.
        if (CallManager.current.value?.phase !is CallPhase.Ended?) CallManager.hangUp()
        bob.close()
        settle()
        CallManager.dismissEnded()
    }

    private fun phase() = CallManager.current.value?.phase

    /** Runs the app and bob's phone until [done]. */
    private fun until(done: () -> Boolean) = runCatching {
        compose.waitUntil(10_000) {
            // Every poll runs the main thread's queued work, then lets bob act on whatever he
            // received, before testing done.
            shadowOf(Looper.getMainLooper()).idle()
            bob.poll()
            done()
        }
    }.onFailure { println("on screen: ${compose.screenText()}; call: ${CallManager.current.value}") }.getOrThrow()

    /**
     * Content descriptions count too, so icon-only buttons can be waited on by their label.
     */
    private fun waitFor(text: String) = until { compose.onAllNodes(hasText(text) or hasContentDescription(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * hasClickAction picks the tappable node when the same label also shows up as plain text.
     */
    private fun click(text: String) = compose.onNode((hasText(text) or hasContentDescription(text)) and hasClickAction()).performClick()

    /**
     * The call screen the app started, opened at once as the system would: bob's phone is not run meanwhile, or he
     * could answer before the screen has seen the call ring.
     */
    private fun followCallActivity(): CallActivity {
        var started: Intent? = null
        // This calls the two-argument waitFor, not the text one above, so bob does not poll
        // meanwhile. nextStartedActivity pops one started intent per check, and started keeps the
        // latest; the wait ends at the first one aimed at CallActivity.
        waitFor("the call screen") { shadowOf(app).nextStartedActivity?.also { started = it }?.component?.className == CallActivity::class.java.name }
        var activity: CallActivity? = null
        // onActivity hands back the live instance; the scenario is kept so closeFinished can close
        // it later.
        screens += ActivityScenario.launch<CallActivity>(started!!).onActivity { activity = it }
        return activity!!
    }

    /** Closes the call screens that finished, as the system destroys them. */
    private fun closeFinished() = screens.removeAll { screen ->
        var finishing = true
        // A screen that is already destroyed keeps finishing as true, so it too is closed and
        // dropped from screens.
        if (screen.state != Lifecycle.State.DESTROYED) screen.onActivity { finishing = it.isFinishing }
        // removeAll drops exactly the scenarios for which this returns true.
        finishing.also { if (it) screen.close() }
    }

    /** Bob rings; the incoming call's notification. */
    private fun ringing(): Notification {
        bob.ring()
        until { phase() == CallPhase.Incoming }
        // single also asserts that the incoming call posted exactly one notification.
        return notifications.allNotifications.single()
    }

    private fun answer(activity: CallActivity, granted: Boolean) {
        // lastRequestedPermission records the activity's permission request, since no dialog is
        // shown.
        val request = shadowOf(activity).lastRequestedPermission
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // The result goes straight into the activity's callback, with one result for the request
        // it made.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    @Test
    fun declinedCallRecordCallsBobBackUntilEndCall() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The content intent opens the call screen, as tapping the notification would.
        ringing().contentIntent.send()
        val incoming = followCallActivity()
        click("Decline")
        // Both the finished screen and bob's declined log are needed before the call record is
        // tapped.
        until { incoming.isFinishing && bob.peer.callLogs(me).any { it.call?.outcome == "declined" } }
        closeFinished()

        // ensurePeer gives the conversation with bob, and its id in the conversation_id extra
        // opens that chat.
        val convId = runBlocking { ConversationRepository.ensurePeer(bob.peer.userId).convId.value }
        // bob ignores the call back, so the screen stays on Calling… until the flag is set again.
        bob.answers = false
        val main = ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("conversation_id", convId))
        waitFor("Declined")
        click("Declined")
        // The call screen covers the chat, which stops.
        main.moveToState(Lifecycle.State.CREATED)
        val call = followCallActivity()
        waitFor("Calling…")
        bob.answers = true
        until { phase() == CallPhase.Active }
        // Matches a text from 00:01 to 00:09, which proves the call's clock is counting after it
        // connected.
        until { compose.onAllNodes(SemanticsMatcher("a timer") { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { Regex("00:0[1-9]").matches(it.text) } == true }).fetchSemanticsNodes().isNotEmpty() }
        click("End call")
        waitFor("Call ended")
        until { call.isFinishing }
        // Exactly one completed log is expected; the earlier declined call has its own outcome and
        // is not counted.
        until { bob.peer.callLogs(me).count { it.call?.outcome == "completed" } == 1 }
        // The completed record also has to reach the app's own messages for this chat.
        until { runBlocking { ChatRepository.messages(convId) }.any { it.call?.outcome == "completed" } }
    }

    @Test
    fun aFirstCallFromARecordRingsOnceTheMicrophoneIsGranted() {
        // bob logs a missed call to me with a fresh id, without any ringing, so the chat has a
        // record to tap.
        bob.peer.rpc("call.log", LogParams.serializer(), LogParams(me, UUID.randomUUID().toString().replace("-", ""), "missed", 0))
        val convId = runBlocking { ConversationRepository.ensurePeer(bob.peer.userId).convId.value }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("conversation_id", convId))
        waitFor("Missed call")
        click("Missed call")
        val call = followCallActivity()
        // RECORD_AUDIO has not been granted yet, so the screen asks for it first.
        until { shadowOf(call).lastRequestedPermission != null }
        // Runs any service the app started before the grant; the second run handles what it starts
        // after it.
        runCallService()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The permission is granted in the package manager first, so the app sees it as held when
        // the callback reports the grant.
        answer(call, granted = true)
        runCallService()
        until { phase() == CallPhase.Active }
    }

    /** Starts the call's service as the system does, once the app has asked for it. */
    private fun runCallService() = generateSequence { shadowOf(app).nextStartedService }.filter { it.component!!.className == CallService::class.java.name }
        .forEach { Robolectric.buildService(CallService::class.java, it).create().startCommand(0, 1) }

    @Test
    fun incomingCallIsAnsweredOnTheCallScreenOrFromTheNotificationAction() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ringing().contentIntent.send()
        followCallActivity()
        waitFor("Invites you to a voice call")
        click("Answer")
        until { phase() == CallPhase.Active }
        CallManager.hangUp()
        // Waiting for no current call means the next ringing posts the only notification, as
        // single requires.
        until { CallManager.current.value == null }
        closeFinished()

        // The first screen has finished; the answer action opens the next.
        val accept = ringing().extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, android.app.PendingIntent::class.java)!!
        accept.send()
        followCallActivity()
        until { phase() == CallPhase.Active }
        waitFor("End call")
    }

    @Test
    fun muteSpeakerAndTheOngoingNotificationsHangUp() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val audio = app.getSystemService(AudioManager::class.java)!!
        // An earpiece and a speaker are listed so the Speaker button has a device to switch
        // routing to.
        shadowOf(audio).setAvailableCommunicationDevices(
            listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).map { AudioDeviceInfoBuilder.newBuilder().setType(it).build() },
        )
        CallManager.startCall(bob.peer.userId, "bob")
        followCallActivity()
        until { phase() == CallPhase.Active }
        click("Mute")
        until { CallManager.current.value?.muted == true }
        click("Speaker")
        // Routing is checked through the communication device that AudioManager reports.
        until { audio.communicationDevice?.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }

        // The call's foreground service, created as the system would, posts the ongoing notification.
        val service = shadowOf(app).nextStartedService
        Robolectric.buildService(CallService::class.java, service).create().startCommand(0, 1)
        // The ongoing notification is found by its 挂断 action, and single asserts only one
        // notification has it; sending that action has to end the call with HANGUP.
        val ongoing = notifications.allNotifications.single { it.actions?.any { a -> a.title == "挂断" } == true }
        ongoing.actions.single { it.title == "挂断" }.actionIntent.send()
        until { phase() == CallPhase.Ended(CallEndReason.HANGUP) }
        // bob.seen holds the signals bob received, so this checks the hang-up reached him with the
        // same reason.
        until { bob.seen.any { it.kind == "hangup" && it.reason == "hangup" } }
    }

    @Test
    fun deniedMicrophoneDeclinesAnAnswerAndHangsUpACall() {
        // No microphone grant in this test, so answering has to ask for it.
        ringing().contentIntent.send()
        val incoming = followCallActivity()
        click("Answer")
        // Denying the microphone while answering ends the incoming call as DECLINED.
        answer(incoming, granted = false)
        until { phase() == CallPhase.Ended(CallEndReason.DECLINED) }
        until { CallManager.current.value == null }
        closeFinished()

        // While calling: the screen asks only before bob answers.
        bob.answers = false
        CallManager.startCall(bob.peer.userId, "bob")
        val outgoing = followCallActivity()
        // The outgoing screen asks while bob has not answered, which answers = false keeps true.
        until { shadowOf(outgoing).lastRequestedPermission != null }
        answer(outgoing, granted = false)
        // Any ended reason passes; the test only needs the call to stop and bob to be told.
        until { phase() is CallPhase.Ended }
        until { bob.seen.any { it.kind == "hangup" } }
    }

    @Test
    fun backKeepsTheCallAndNoCallFinishesAtOnce() {
        // With no call to show, the screen finishes itself without being touched.
        ActivityScenario.launch(CallActivity::class.java).onActivity { empty -> until { empty.isFinishing } }

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        CallManager.startCall(bob.peer.userId, "bob")
        val call = followCallActivity()
        // Back has to leave both the screen and the current call in place.
        call.onBackPressedDispatcher.onBackPressed()
        assertFalse(call.isFinishing)
        assertNotNull(CallManager.current.value)
    }

    @Test
    fun busyEndStaysThreeSeconds() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        bob.answers = false
        CallManager.startCall(bob.peer.userId, "bob")
        followCallActivity()
        waitFor("Calling…")
        val callId = CallManager.current.value!!.callId
        // bob ends the call with reason busy, as a callee already on another call would.
        bob.peer.rpc("call.hangup", HangupParams.serializer(), HangupParams(me, callId, "busy"))
        waitFor("The other person is busy")
        // mainClock moves Compose's time on: the call is still current after 2 s, and it is gone
        // after 3.5 s in total, which brackets the three seconds the busy end stays.
        compose.mainClock.advanceTimeBy(2_000)
        assertNotNull(CallManager.current.value)
        compose.mainClock.advanceTimeBy(1_500)
        until { CallManager.current.value == null }
    }
}
