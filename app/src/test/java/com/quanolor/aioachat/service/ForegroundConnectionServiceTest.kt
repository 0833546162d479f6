/*
 * Drives the connection service the way the app's main screen starts it, under Robolectric, while
 * a second user on the same server sends messages in. setUp signs the app up, registers bob and
 * turns both notification switches on. Most tests then call ready(), which launches MainActivity,
 * waits for the service start it requests and creates the service from that same intent.
 * Notifications are read through the shadow NotificationManager, and message notifications are
 * told apart from the service's own by channel and group-summary flag. Each wait idles the main
 * looper on every poll, so that work posted there has run before the condition is checked.
 */
package com.quanolor.aioachat.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.call.SERVER
import com.quanolor.aioachat.call.app
import com.quanolor.aioachat.call.settle
import com.quanolor.aioachat.call.signUpApp
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.ui.settings.AppPreferences
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/** The connection service as RootScreen runs it, and the banners above the main screen, with bob writing in. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ForegroundConnectionServiceTest {
    /**
     * An empty rule: the tests launch activities themselves through ActivityScenario, and the rule
     * serves only for its waits and node lookups.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * The app's own user id as signUpApp returns it; bob's texts are addressed to it.
     */
    private lateinit var me: String
    /**
     * A second account on the same server, registered in setUp; its sendText delivers into the
     * app's conversation with bob.
     */
    private lateinit var bob: PeerCore
    /**
     * A getter, so each read takes the shadow of the NotificationManager as it is at that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * The permission is granted before anything can post, and AppPreferences is initialized before
     * the switches are set; backgroundSwitchOffStopsTheServiceAndClearsItsNotifications relies on
     * the background switch being on from the start.
     */
    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        me = signUpApp()
        bob = PeerCore.register(app, SERVER, "bob")
        AppPreferences.initialize(app)
        AppPreferences.setNotifications(true)
        AppPreferences.setBackgroundNotifications(true)
    }

    @After
    fun tearDown() = settle()

    /**
     * Polls for at most 10 s, idling the main looper before each check; a condition still false at
     * the timeout fails the test.
     */
    private fun until(done: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        done()
    }

    /** The app on its main screen, and the service it started, created as the system would. */
    private fun ready(): Pair<ActivityScenario<MainActivity>, ServiceController<ForegroundConnectionService>> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        var started: Intent? = null
        // nextStartedService hands each recorded start out once, so the intent is kept the first
        // time it is non-null; polling it again would give the next start or null.
        until { shadowOf(app).nextStartedService?.also { started = it } != null }
        // Only the class name is checked; the same intent, extras included, goes to buildService
        // so the service is created from exactly what the app sent.
        assertEquals(ForegroundConnectionService::class.java.name, started!!.component!!.className)
        // Its collector starts on the main looper.
        return (scenario to Robolectric.buildService(ForegroundConnectionService::class.java, started).create()).also { settle() }
    }

    /**
     * Anything off the service's own channel that is not a group summary counts as a message
     * notification, so one text from bob gives a list of one even if a summary is posted beside
     * it.
     */
    private fun messageNotifications() = notifications.allNotifications.filter { it.channelId != "connection_service" && it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }

    @Test
    fun messageNotificationOpensTheChatAndStaysAwayWhenMutedOrOpen() {
        val (scenario, service) = ready()
        // The service must have entered the foreground with this id, on the connection_service
        // channel, as a data-sync service.
        assertEquals(41226, shadowOf(service.get()).lastForegroundNotificationId)
        assertEquals("connection_service", shadowOf(service.get()).lastForegroundNotification.channelId)
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, service.get().foregroundServiceType)

        bob.sendText(me, "hi")
        until { messageNotifications().size == 1 }
        val posted = messageNotifications().single()
        assertEquals("AIOAchat", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("New message", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Sending the content intent only records an activity start in the shadow; it is read back
        // and delivered to the running activity as a new intent, as the system would for an
        // activity already on screen.
        posted.contentIntent.send()
        val open = shadowOf(app).nextStartedActivity
        scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, open) }
        // The chat counts as open once both bob's text and the Send button are on screen.
        compose.waitUntilAtLeastOneExists(hasText("hi"), 10_000)
        compose.waitUntilAtLeastOneExists(hasText("Send"), 10_000)

        // Open: bob's next text posts nothing; muted and out of sight: nothing either.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // Notifications were cleared just before this, so any notification found at the end can
        // only come from the texts sent afterwards.
        bob.sendText(me, "while open")
        compose.waitUntilAtLeastOneExists(hasText("while open"), 10_000)
        // ensurePeer gives bob's conversation, the one on screen, so that it can be muted.
        val convId = ConversationRepository.let { runBlocking { it.ensurePeer(bob.userId).convId.value } }
        runBlocking { ConversationRepository.setMuted(convId, true) }
        // Back leaves the chat, so the last text arrives while the chat is no longer open and only
        // the mute can keep it silent.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        bob.sendText(me, "while muted")
        // The wait is on the stored message, because after back the text is not on screen; settle
        // then lets any posting finish before the check.
        until { runBlocking { ChatRepository.messages(convId) }.any { it.body == "while muted" } }
        settle()
        assertTrue(messageNotifications().isEmpty())
    }

    @Test
    fun messageNotificationsFollowTheLanguageChosenSinceTheServiceStarted() {
        // The locale is zh-Hans when the service starts and English when bob's text arrives, so an
        // English text shows the notification takes the language chosen at posting time.
        AppPreferences.setLocale("zh-Hans")
        ready()
        AppPreferences.setLocale("en")
        bob.sendText(me, "hi")
        until { messageNotifications().size == 1 }
        assertEquals("New message", messageNotifications().single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun backgroundSwitchOffStopsTheServiceAndClearsItsNotifications() {
        val (_, service) = ready()
        bob.sendText(me, "hi")
        until { messageNotifications().size == 1 }
        // Turning the background switch off must make the app stop the service; the wait takes
        // stopped-service records one by one until it finds this service.
        AppPreferences.setBackgroundNotifications(false)
        until { shadowOf(app).nextStoppedService?.component?.className == ForegroundConnectionService::class.java.name }
        // The service is destroyed as the system would after the stop, and its message
        // notifications must be gone afterwards.
        service.destroy()
        assertTrue(messageNotifications().isEmpty())
    }

    @Test
    fun timeoutStopsTheService() {
        val (_, service) = ready()
        // Called as the system calls it when a data-sync service runs out of allowed time, with
        // start id 1; the service must stop itself and leave the foreground.
        service.get().onTimeout(1, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertTrue(shadowOf(service.get()).isForegroundStopped)
    }

    @Test
    @Config(shadows = [RefusingContextImpl::class])
    fun startRefusedShowsTheStripWithTheSystemSettings() {
        // Under RefusingContextImpl the app's foreground start throws, and the strip must show the
        // exception's message after its own prefix, along with a pointer to system settings.
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntilAtLeastOneExists(hasText("Couldn't receive messages in the background: not allowed in the background"), 10_000)
        compose.waitUntilAtLeastOneExists(hasText("Check system settings"), 10_000)
    }

    @Test
    fun unreachableServerShowsReconnectingUntilItIsBack() {
        ready()
        // Waits for the first connection to finish before the server is cut off, so that the
        // banner seen next can only be the reconnect one.
        compose.waitUntilDoesNotExist(hasText("Connecting", substring = true), 10_000)
        ChatServer.of(SERVER).reachable = false
        compose.waitUntilAtLeastOneExists(hasText("Reconnecting (attempt 1)…"), 10_000)
        ChatServer.of(SERVER).reachable = true
        // Once the server is reachable again, neither the Reconnecting nor the Connecting text may
        // remain.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Reconnecting", substring = true) or hasText("Connecting", substring = true)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun identityChangeAndGhostMessagesRaiseAlertsUntilGotIt() {
        // bob writes before the app is ready, and the wait below makes sure bob is a known contact
        // before his keys change on the server.
        bob.sendText(me, "hi")
        ready()
        until { runBlocking { runCatching { ContactRepository.get(UserId(bob.userId)) }.isSuccess } }
        ChatServer.of(SERVER).reinstall(bob.userId)
        // refreshPeer makes the app look bob up again; the banner must name him by the first 8
        // characters of his id.
        runBlocking { ContactRepository.refreshPeer(UserId(bob.userId)) }
        compose.waitUntilAtLeastOneExists(hasText("The safety number of ${bob.userId.take(8)} has changed."), 10_000)
        // Got it must dismiss the safety-number banner.
        compose.onNodeWithText("Got it").performClick()
        compose.waitUntilDoesNotExist(hasText("The safety number", substring = true), 10_000)

        // A forged message under bob's id must be rejected and counted in a banner of its own.
        ChatServer.of(SERVER).forge(bob.userId, me, "from nowhere")
        compose.waitUntilAtLeastOneExists(hasText("Rejected 1 messages from unknown device of ${bob.userId.take(8)}."), 10_000)
        // A second delivery adds to the banner's count.
        ChatServer.of(SERVER).forge(bob.userId, me, "again")
        compose.waitUntilAtLeastOneExists(hasText("Rejected 2 messages from unknown device of ${bob.userId.take(8)}."), 10_000)
    }

    @Test
    fun signedOutElsewhereShowsRevokedAndStopsTheService() {
        val (scenario, _) = ready()
        // A second device linked to the app's account signs the app's own device out by its id.
        val second = PeerCore.linked(app, SERVER, "second")
        val myDevice = runBlocking { SessionRepository.identity()!!.deviceId.value }
        second.rpc("device.signOut", buildJsonObject { put("deviceId", myDevice) })
        compose.waitUntilAtLeastOneExists(hasText("This device was removed"), 10_000)
        // Being removed must also stop the service.
        until { shadowOf(app).nextStoppedService?.component?.className == ForegroundConnectionService::class.java.name }

        // Started again on the same data, it is still removed: no local account to log in to.
        scenario.close()
        // Relaunched on the same data, the removed screen must show again and must not offer a
        // login to the local account.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntilAtLeastOneExists(hasText("This device was removed"), 10_000)
            compose.onNodeWithText("Log in to the local account").assertDoesNotExist()
        }
    }
}

/** A system that refuses foreground-service starts, as Android 12 on does for an app in the background. */
@Implements(className = ShadowContextImpl.CLASS_NAME)
class RefusingContextImpl : ShadowContextImpl() {
    /**
     * Every foreground start throws the same IllegalStateException; its message is the text the
     * strip must show after its prefix.
     */
    @Implementation
    public override fun startForegroundService(service: Intent): ComponentName =
        throw IllegalStateException("not allowed in the background")
}
