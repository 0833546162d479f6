/*
 * Tests the settings screens as a user reaches them from the Me tab. register starts the core on a
 * server address unique to the instance and signs up "mina" before each test. openFromMe and
 * openSettings navigate, and beside finds a switch or status text by the label before it in screen
 * order. UI actions are checked against the app's stores (SessionRepository, AppPreferences,
 * AppNotificationPreferences, the core's downloads settings), against a second linked device from
 * PeerCore.linked, or against intents Robolectric records instead of launching.
 */
package com.quanolor.aioachat.ui.settings

import com.quanolor.aioachat.call.settle
import org.junit.After
import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.core.data.model.IdentitySummary
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.mobile.Mobile
import com.quanolor.aioachat.mobile.Release
import com.quanolor.aioachat.notifications.AppNotificationPreferences
import com.quanolor.aioachat.notifications.NotificationPreview
import com.quanolor.aioachat.testing.NARROW_PHONE
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Settings, privacy and linked devices as a user reaches them from the Me tab. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A fresh server address per instance keeps accounts and devices from other tests out of this
     * one.
     */
    private val server = "https://settings-${System.nanoTime()}.test.example"
    /**
     * The signed-up identity; its userId addresses bob's sends and checks that a failed sign-out
     * kept the session.
     */
    private lateinit var me: IdentitySummary
    /**
     * Assigned by openFromMe or by tests that launch the activity directly; it must be set before
     * any onActivity, recreate or close call.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    @Before
    fun register() {
        AioaCore.start(context, server, debug = false)
        me = runBlocking { SessionRepository.register(inviteCode = "welcome", username = "mina") }
    }

    /**
     * substring = true lets a wait match texts that only contain the label, such as a size inside
     * a longer line.
     */
    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text, substring = true), 10_000)

    /**
     * Scrolls the node into view first, so rows below the visible part of a page can still be
     * clicked.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /** The first node that [matcher] takes after the text [label], in the order of the screen (a switch in its row). */
    private fun beside(label: String, matcher: SemanticsMatcher = isToggleable()): SemanticsNodeInteraction {
        // Collects, in screen order, every node that either matches or carries the label. For
        // example, [switch A, "App lock", switch B] gives index 1, so dropping two leaves switch
        // B. If the label is missing, indexOfFirst gives -1, and the search starts from the top.
        val nodes = compose.onAllNodes(matcher or hasText(label)).fetchSemanticsNodes()
        val after = nodes.drop(nodes.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } } + 1)
        // first throws when nothing matching follows the label.
        val id = after.first { matcher.matches(it) }.id
        // Matches by the node's id, so the returned interaction keeps pointing at that node on
        // later reads.
        return compose.onNode(SemanticsMatcher("beside $label") { it.id == id })
    }

    /** The Me tab, then [row] there ("Settings" or "Linked devices"). */
    private fun openFromMe(row: String) {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("我")
        compose.onNodeWithText("我").performClick()
        waitForText(row)
        compose.onNodeWithText(row).performClick()
    }

    /** Me → Settings → [page]. */
    private fun openSettings(page: String) {
        openFromMe("Settings")
        waitForText(page)
        // The last node with the page name is clicked when that name appears more than once on the
        // Settings screen.
        compose.onAllNodesWithText(page).onLast().performClick()
    }

    /**
     * onNode requires exactly one editable field on screen.
     */
    private fun setText(text: String) = compose.onNode(hasSetTextAction()).performTextReplacement(text)

    /** A second device of this account, linked through the app's core. */
    private fun linkSecondDevice() = PeerCore.linked(context, server, "second")

    /** Once the devices have loaded, scrolls their list down to the account's actions. */
    private fun scrollToAccountActions() {
        waitForText("This device · Online")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Permanently deregister account"))
    }

    /**
     * Consumes the next recorded start, or gives null when nothing was started.
     */
    private fun nextStartedAction() = shadowOf(context as Application).nextStartedActivity?.action

    @Test
    @Config(qualifiers = NARROW_PHONE)
    fun linkedDevicesRenameThisDeviceAndSignAnotherOut() {
        val second = linkSecondDevice()
        openFromMe("Linked devices")
        waitForText("This device · Online")
        click("Rename")
        setText("Work phone")
        // The dialog's confirm button is the last "Rename" node; the first is the row that opened
        // the dialog.
        compose.onAllNodesWithText("Rename").onLast().performClick()
        waitForText("Work phone")
        // The current device's stored name must match what was typed.
        runBlocking { assertEquals("Work phone", SessionRepository.devices().single { it.current }.name) }
        compose.onNodeWithText("Sign out").performClick()
        compose.onAllNodesWithText("Sign out").onLast().performClick()
        // Every "Sign out" disappearing shows that the second device's row is gone.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Sign out").fetchSemanticsNodes().isEmpty() }
        // The linked core must receive SessionRevoked, proving the server ended its session.
        runBlocking { waitUntil { CoreEvent.SessionRevoked in second.events } }
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Link new device"))
        compose.onNodeWithText("Link new device").performClick()
        waitForText("Scan the QR code on the new device")
    }

    @Test
    fun signingOutTheOnlyDeviceFailsAsTheLastDevice() {
        openSettings("Devices")
        scrollToAccountActions()
        compose.onNodeWithText("Sign out").performClick()
        compose.onAllNodesWithText("Sign out").onLast().performClick()
        // The only device cannot sign itself out: the error shows, and the identity keeps the same
        // userId.
        waitForText("Operation failed")
        runBlocking { assertEquals(me.userId, SessionRepository.identity()!!.userId) }
    }

    @Test
    fun signingOutBesideALinkedDeviceKeepsHistoryToLogBackInTo() {
        // Bob's message gives the account history that must still be there after logging back in.
        PeerCore.register(context, server, "bob").sendText(me.userId.value, "hello")
        runBlocking { waitUntil { ConversationRepository.list().isNotEmpty() } }
        linkSecondDevice()
        openSettings("Devices")
        scrollToAccountActions()
        // The second "Sign out" in screen order is pressed, then the confirmation, which is the
        // last one.
        compose.onAllNodesWithText("Sign out")[1].performClick()
        compose.onAllNodesWithText("Sign out").onLast().performClick()
        waitForText("You are signed out")
        compose.onNodeWithText("Log in to the local account").performClick()
        waitForText("hello")
        // Both devices still belong to the account after the local log-in.
        runBlocking { assertEquals(2, SessionRepository.devices().size) }
    }

    @Test
    @Config(qualifiers = NARROW_PHONE)
    fun deregisteringAfterTypingTheAccountNameReturnsToOnboarding() {
        openSettings("Devices")
        scrollToAccountActions()
        click("Permanently deregister account")
        // Typing the account name "mina" comes before pressing the dialog's confirm button, the
        // last node with that text.
        setText("mina")
        compose.onAllNodesWithText("Permanently deregister account").onLast().performClick()
        waitForText("Register and log in")
    }

    @Test
    fun clearingLocalDataBesideALinkedDeviceShowsTheRegisterForm() {
        linkSecondDevice()
        openSettings("Devices")
        scrollToAccountActions()
        click("Clear local data")
        // "Clear" is the confirmation dialog's button.
        compose.onNodeWithText("Clear").performClick()
        waitForText("Register and log in")
    }

    @Test
    fun appLockIsSavedOnceTheCredentialIsConfirmedAndLocksOnReturn() {
        // App lock depends on a secure device, so the keyguard shadow reports one.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        openSettings("Privacy")
        beside("App lock").performClick()
        // Turning the switch starts a credential prompt for a result; answering it with RESULT_OK
        // stands for a confirmed credential.
        scenario.onActivity { activity ->
            val prompt = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, null)
        }
        // The preference becomes true only after the prompt returns OK.
        compose.waitUntil(5_000) { AppPreferences.state.value.appLock }
        beside("App lock").assertIsOn()
        // A configuration change keeps the app unlocked; leaving it locks it.
        scenario.recreate()
        waitForText("App lock")
        compose.onNodeWithText("AIOAchat is locked").assertDoesNotExist()
        // Going back to CREATED and then RESUMED is a leave and return, which must show the lock
        // screen.
        scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        waitForText("AIOAchat is locked")
    }

    @Test
    fun screenshotProtectionSecuresTheWindow() {
        openSettings("Privacy")
        beside("Screenshot protection").performClick()
        compose.waitForIdle()
        // The Screenshot protection switch must set FLAG_SECURE on the activity's window.
        scenario.onActivity { assertTrue(it.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0) }
    }

    @Test
    fun permissionsReviewFollowsGrantsAndOpensAppDetails() {
        openSettings("Privacy")
        compose.onNodeWithText("Permissions").performClick()
        // With a status matcher, beside picks the status text that follows "Camera" instead of a
        // switch.
        beside("Camera", hasText("Not allowed") or hasText("Allowed")).assertTextEquals("Not allowed")
        shadowOf(context as Application).grantPermissions(android.Manifest.permission.CAMERA)
        // The screen reads the new grant only after Refresh.
        compose.onNodeWithText("Refresh").performClick()
        beside("Camera", hasText("Not allowed") or hasText("Allowed")).assertTextEquals("Allowed")
        compose.onNodeWithText("Manage permissions").performClick()
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStartedAction())
    }

    @Test
    fun darkThemeHoldsAfterARestart() {
        openSettings("Appearance")
        click("Dark")
        compose.waitForIdle()
        // Reads whether the status bar uses light appearance; a dark theme must turn it off.
        val lightBars = { scenario.let { s -> var light = true; s.onActivity { light = WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars }; light } }
        assertFalse(lightBars())
        scenario.close()
        // After the activity closes, preferences are read again from storage, so the theme checked
        // after relaunch is the saved one.
        AppPreferences.initialize(context)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("我")
        assertEquals("dark", AppPreferences.state.value.theme)
        assertFalse(lightBars())
    }

    @Test
    fun theLargestFontSizeEnlargesATabLabel() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("我")
        // The glyph's own height: the label's box is held by the tab bar's.
        val height = {
            val layouts = mutableListOf<TextLayoutResult>()
            compose.onNodeWithText("我", useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            layouts.single().getBoundingBox(0).height
        }
        // Measured before and after setFontScale; the glyph must grow once the UI has recomposed.
        val small = height()
        AppPreferences.setFontScale(3)
        compose.waitForIdle()
        assertTrue(height() > small)
    }

    @Test
    fun notificationChoicesReachTheNotificationPreferences() {
        openSettings("Notifications")
        // One click on the Sound switch; read.sound must then be false.
        beside("Sound").performClick()
        click("Show names only")
        compose.waitForIdle()
        // Read back from the notification preferences store, not from the screen.
        val read = AppNotificationPreferences.read(context)
        assertFalse(read.sound)
        assertEquals(NotificationPreview.NAME, read.preview)
    }

    @Test
    fun batteryOptimizationOpensTheSystemExemptionList() {
        openSettings("Notifications")
        click("Battery optimization")
        assertEquals("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", nextStartedAction())
    }

    @Test
    fun accountSettingsSyncBetweenDevices() {
        // The second core is linked first, so setting changes can be exchanged between the two
        // devices.
        val second = linkSecondDevice()
        openSettings("Notifications")
        beside("Moments reminders").performScrollTo().performClick()
        runBlocking {
            // Polls the second device until the momentsReminders change made here reaches it
            // through settings.sync.
            waitUntil {
                val synced = second.rpc("settings.sync").getValue("settings") as JsonObject
                synced["momentsReminders"]?.jsonPrimitive?.boolean == false
            }
        }
        // The second device changes a setting that this device only gets after Sync now.
        second.rpc("settings.update", buildJsonObject { put("transcribeVoiceMessages", true) })
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Devices").performClick()
        scrollToAccountActions()
        click("Sync now")
        runBlocking { waitUntil { SettingsRepository.get().transcribeVoiceMessages == true } }
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Chat").performClick()
        compose.waitUntil(5_000) {
            // The Chat page's switch must show the synced value.
            isOn().matches(beside("Automatically transcribe voice messages").fetchSemanticsNode())
        }
    }

    @Test
    fun downloadSettingsSurviveARestartAndReachTheCore() {
        openSettings("Chat")
        beside("Auto-download").performScrollTo().performClick()
        beside("Download viewed content automatically").performScrollTo().performClick()
        // Turning off "Download viewed content automatically" must reach the core's downloads
        // settings as viewedElsewhere = false.
        compose.waitUntil(5_000) { Mobile.core!!.st.downloads["viewedElsewhere"]?.jsonPrimitive?.boolean == false }
        scenario.close()
        AppPreferences.initialize(context)
        // After the preferences are re-initialised and the core restarted, both values must still
        // be off.
        AioaCore.start(context, server, debug = false)
        val preferences = AppPreferences.state.value
        assertFalse(preferences.automaticFileDownloads || preferences.downloadViewedElsewhere)
        val downloads = Mobile.core!!.st.downloads
        assertEquals(false, downloads["viewedElsewhere"]?.jsonPrimitive?.boolean)
        // The size limit still reads 1L shl 20, which is 1 048 576 bytes.
        assertEquals(1L shl 20, downloads["maximumFileBytes"]?.jsonPrimitive?.content?.toLong())
    }

    @Test
    fun aFileViewedOnAnotherDeviceIsDownloadedHere() {
        val second = linkSecondDevice()
        openFromMe("Settings")
        // viewedElsewhere is true by default once the settings screen is open.
        compose.waitUntil(5_000) { Mobile.core!!.st.downloads["viewedElsewhere"]?.jsonPrimitive?.boolean == true }
        val bob = PeerCore.register(context, server, "bob")
        // Over the automatic download limit, so only the other device's viewing fetches it here.
        bob.rpc("attachment.send", buildJsonObject { put("peerUserId", me.userId.value); put("filePath", File(context.cacheDir, "big.bin").apply { writeBytes(ByteArray(2 shl 20)) }.path) })
        val convId = runBlocking { ConversationRepository.ensurePeer(bob.userId).convId.value }
        val blobId = runBlocking {
            waitUntil { ChatRepository.messages(convId).isNotEmpty() }
            // The conversation holds exactly one message with one attachment, whose blob id is
            // used below.
            ChatRepository.messages(convId).single().attachments.single().blobId.value
        }
        // No local path yet: the size limit kept the blob from downloading.
        assertEquals(null, runBlocking { AttachmentRepository.localPath(blobId) })
        second.rpc("attachment.markViewed", buildJsonObject { put("blobId", blobId) })
        // Marking the blob viewed on the second device must make this device fetch it.
        runBlocking { waitUntil { AttachmentRepository.localPath(blobId) != null } }
    }

    @Test
    fun storageCountsAttachmentsAndClearsThem() {
        // 3 shl 20 is 3 145 728 bytes, which the Storage page must show as "3.0 MB". The file sits
        // under attachments and no message refers to it.
        val file = File(context.filesDir, "attachments/old.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3 shl 20)) }
        openSettings("Storage")
        waitForText("3.0 MB")
        click("Clear unreferenced attachments")
        compose.onNodeWithText("Clear").performClick()
        waitForText("Attachments cleared")
        // The confirmed clear must delete the file from disk.
        assertFalse(file.exists())
    }

    @Test
    fun updateCheckSaysUpToDateOrShowsTheNewRelease() {
        openSettings("About")
        click("Check for updates")
        waitForText("You're up to date")
        // Once the test server advertises a release, the same check must announce that version.
        ChatServer.of(server).latestRelease = Release("0.03.00", 20)
        click("Check for updates")
        waitForText("New version 0.03.00")
    }

    @Test
    fun aPublishedReleaseIsDownloadedVerifiedAndHandedToTheInstaller() {
        // Allowing package installs lets the download go on to the installer.
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        // The release carries the APK bytes from test resources, which the app downloads and
        // verifies.
        ChatServer.of(server).latestRelease = Release("0.02.03", 20, File("src/test/resources/update/aioachat-20.apk").readBytes())
        openSettings("About")
        click("Check for updates")
        waitForText("New version 0.02.03")
        compose.onNodeWithText("Download").performClick()
        var started: Intent? = null
        // Captures the first activity the app starts after Download: the view intent with the APK
        // MIME type.
        compose.waitUntil(10_000) { shadowOf(context as Application).nextStartedActivity?.also { started = it } != null }
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        assertEquals("application/vnd.android.package-archive", started!!.type)
    }

    @Test
    fun anUnmatchedSearchShowsNoMatchingSettings() {
        openFromMe("Settings")
        waitForText("Appearance")
        // "theme" must keep Appearance and hide Storage.
        compose.onNode(hasSetTextAction()).performTextReplacement("theme")
        compose.onNodeWithText("Appearance").assertExists()
        compose.onNodeWithText("Storage").assertDoesNotExist()
        compose.onNode(hasSetTextAction()).performTextReplacement("nothing")
        // A query matching no setting shows "No matching settings".
        waitForText("No matching settings")
    }
}
