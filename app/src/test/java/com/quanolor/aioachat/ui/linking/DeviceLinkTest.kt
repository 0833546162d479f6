/*
 * Exercises device linking through MainActivity and peer cores on a per-test server. It covers
 * both sides: this app as the new device, copying a link that a peer approves, and this app as the
 * signed-in device, scanning a peer's QR code from a picked image. Peers talk only through rpc
 * calls that block. Where the new device must wait while the UI acts, those calls run on a worker
 * thread as chained futures. Text on screen is matched by substring, and each test waits for it,
 * because the codes and messages arrive asynchronously from the core.
 */
package com.quanolor.aioachat.ui.linking

import com.quanolor.aioachat.call.settle
import org.junit.After
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreException
import com.quanolor.aioachat.core.data.model.LinkHistoryMode
import com.quanolor.aioachat.core.data.model.LinkTargetPlatform
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.LinkRepository.AuthorizeParams
import com.quanolor.aioachat.core.data.repository.LinkRepository.AwaitParams
import com.quanolor.aioachat.core.data.repository.LinkRepository.PrepareParams
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.loadNioBuffers
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.ui.root.RootTab
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Device linking as users meet it: a new device joins, a signed-in device approves, a signed-out device starts over. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE)
class DeviceLinkTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = "https://device-link-${System.nanoTime()}.test.example"

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    @Before
    fun startCore() {
        loadNioBuffers()
        AioaCore.start(context, server, debug = false)
    }

    /**
     * Substring matching lets a code or message be found inside longer text.
     */
    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text, substring = true), 10_000)

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Reads a string field from an rpc result; getValue throws if the key is missing.
     */
    private fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content

    /**
     * Has the peer, as the approving device, take up a link or QR text; returns the confirmation
     * code that both devices show.
     */
    private fun PeerCore.prepare(qr: String) = rpc("device.link.prepare", PrepareParams.serializer(), PrepareParams(qr)).text("code")

    /** The app's own account, then the app on the main screen. */
    private fun launchSignedIn(): ActivityScenario<MainActivity> {
        runBlocking { SessionRepository.register("welcome", "alice") }
        // Returns once every root tab's label is on screen, that is once the main screen is up.
        return ActivityScenario.launch(MainActivity::class.java).also { RootTab.values().forEach { tab -> waitForText(tab.label) } }
    }

    /** Discover → Scan. */
    private fun openScanScreen() {
        click(RootTab.Discover.label)
        click("Scan")
        waitForText("Choose from photos")
    }

    /** Answers the photo picker that "Choose from photos" opened with a PNG of a QR code holding [text]. */
    private fun ActivityScenario<MainActivity>.pickQr(text: String) {
        click("Choose from photos")
        val file = File(context.cacheDir, "qr-${System.nanoTime()}.png")
        file.outputStream().use { qrBitmap(text, 400).compress(Bitmap.CompressFormat.PNG, 100, it) }
        onActivity {
            // "Choose from photos" started the picker for a result; that request is answered with
            // the PNG's file Uri and RESULT_OK.
            val picker = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    /** A fresh app: "Link to an existing account" → "Generate QR code" → "Copy link"; returns the copied link. */
    private fun copyNewDeviceLink(): String {
        ActivityScenario.launch(MainActivity::class.java)
        waitForText("Link to an existing account")
        click("Link to an existing account")
        click("Generate QR code")
        waitForText("Copy link")
        click("Copy link")
        // Reads the link back from the clipboard's first item.
        return context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
    }

    @Test
    fun newDeviceJoinsTheAccountOfTheDeviceThatApprovesItsCopiedLink() {
        val bob = PeerCore.register(context, server, "bob")
        val carol = PeerCore.register(context, server, "carol")
        // This gives bob's account a chat with carol, which the new device should receive once
        // linked.
        bob.sendText(carol.userId, "hi carol")
        val link = copyNewDeviceLink()
        val code = bob.prepare(link)
        // The new device must display the same code bob got from preparing the link.
        waitForText(code)
        // bob approves for an Android device with all of its history.
        bob.rpc("device.link.authorize", AuthorizeParams.serializer(), AuthorizeParams(LinkTargetPlatform.Android.wireValue, LinkHistoryMode.All.wireValue))
        click("Confirm and join")
        RootTab.values().forEach { waitForText(it.label) }
        runBlocking {
            // After joining, this app has bob's identity, two devices on the account and the chat
            // with carol.
            assertEquals(bob.userId, SessionRepository.identity()!!.userId.value)
            assertEquals(2, SessionRepository.devices().size)
            assertTrue(ConversationRepository.list().any { it.peerUserId?.value == carol.userId })
        }
    }

    @Test
    fun signedInDeviceApprovesANewDeviceFromAPickedQrCode() {
        val scenario = launchSignedIn()
        val me = runBlocking { SessionRepository.identity()!!.userId.value }
        // The tablet has no account and starts the link, producing the QR text this app will scan.
        val tablet = PeerCore.unregistered(context, server, "tab")
        val qr = tablet.rpc("device.link.begin").text("qr")
        // The new device waits for the code, then for the account, on a thread of its own.
        val worker = Executors.newSingleThreadExecutor()
        val code = CompletableFuture.supplyAsync({
            tablet.rpc("device.link.await", AwaitParams.serializer(), AwaitParams(30)).text("code")
        }, worker)
        val adopted = code.thenApplyAsync({ tablet.rpc("device.link.adopt") }, worker)
        openScanScreen()
        scenario.pickQr(qr)
        waitForText("The numbers match")
        // The app shows the code split into its first three characters and the rest.
        val shown = code.get(5, TimeUnit.SECONDS)
        compose.onNodeWithText(shown.take(3)).assertExists()
        compose.onNodeWithText(shown.drop(3)).assertExists()
        // Picks the platform and history choices before confirming that the numbers match.
        click("Android")
        click("All history")
        click("The numbers match")
        waitForText("Account details sent")
        // The account the tablet adopted must be alice's.
        val identity = adopted.get(5, TimeUnit.SECONDS).getValue("identity") as JsonObject
        assertEquals(me, identity.text("userId"))
    }

    @Test
    fun deviceSignedOutByItsLinkedDeviceStartsOverFromScanToSignIn() {
        launchSignedIn()
        val second = PeerCore.linked(context, server, "second")
        val myDevice = runBlocking { SessionRepository.identity()!!.deviceId.value }
        // Another device of the same account signs this device out from afar.
        second.rpc("device.signOut", buildJsonObject { put("deviceId", myDevice) })
        // The app reacts by offering to link again; the steps after that lead back to the first
        // screen.
        waitForText("Link again")
        click("Link again")
        click("Start here")
        click("Clear")
        waitForText("Register and log in")
    }

    @Test
    fun aQrCodeThatIsNeitherALinkNorACardIsNotRecognized() {
        val scenario = launchSignedIn()
        openScanScreen()
        // "hello" is neither a device link nor a card.
        scenario.pickQr("hello")
        waitForText("This QR code isn't recognized.")
    }

    @Test
    fun aLinkAlreadyPreparedByAnotherDeviceIsRefusedAsUsed() {
        val scenario = launchSignedIn()
        val qr = PeerCore.unregistered(context, server, "tab").rpc("device.link.begin").text("qr")
        // bob prepares the link first, so this app's scan of the same QR is refused.
        PeerCore.register(context, server, "bob").prepare(qr)
        openScanScreen()
        scenario.pickQr(qr)
        waitForText("This QR code has already been used.")
    }

    @Test
    fun leavingTheQrScreenWhileWaitingDropsTheLink() {
        val bob = PeerCore.register(context, server, "bob")
        val link = copyNewDeviceLink()
        // Cancelling leaves the QR screen while the link still waits to be approved.
        click("Cancel")
        waitForText("Register and log in")
        // The link is dropped in the background once the screen has gone.
        Thread.sleep(500)
        // bob can no longer prepare the dropped link; the core answers with an error.
        assertThrows(CoreException::class.java) { bob.prepare(link) }
    }
}
