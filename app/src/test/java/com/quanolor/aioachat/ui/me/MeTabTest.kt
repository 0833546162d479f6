/*
 * Drives the Me tab, the profile screen and the Discover rows through Robolectric and the Compose
 * test APIs, with a freshly registered user and, in some tests, a PeerCore peer on the same
 * server. registerAndOpenMe starts the core, registers, launches MainActivity and opens the Me
 * tab, so every test begins with the user's name on screen. The helpers open the profile, answer
 * the photo picker through the activity's shadow and write PNG files to the cache dir. Assertions
 * check both the screens and the stored results: the clipboard, the avatar cache, what the peer's
 * core reports, MediaStore inserts and a QR code read back with ZXing.
 */
package com.quanolor.aioachat.ui.me

import com.quanolor.aioachat.call.settle
import org.junit.After
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.core.data.model.IdentitySummary
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.loadNioBuffers
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import com.quanolor.aioachat.ui.common.UserAvatarCache
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Me and Discover tabs as a user meets them after registering, with a peer on the same server. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MeTabTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The nanoTime suffix makes the address differ between test instances; ChatServer.of(server)
     * later reaches the server under this same address.
     */
    private val server = "https://me-tab-${System.nanoTime()}.test.example"
    /**
     * Set in registerAndOpenMe; the tests read its userId and username.
     */
    private lateinit var me: IdentitySummary
    /**
     * Kept so the helpers can reach the live activity for shadow results and back presses.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    @Before
    fun registerAndOpenMe() {
        loadNioBuffers()
        AioaCore.start(context, server, debug = false)
        // The suffix is nanoTime modulo 100000, so it has at most five digits; for example, a
        // nanoTime ending in 1234567 gives "mina34567".
        me = runBlocking { SessionRepository.register(inviteCode = "welcome", username = "mina${System.nanoTime() % 100000}") }
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // The tab bar appears only after the activity composes, so the test waits for the label
        // before clicking. The username then shows that the Me tab is up.
        waitForText("我")
        compose.onNodeWithText("我").performClick()
        waitForText(me.username)
    }

    /**
     * With substring = true, any text containing [text] matches; for example, "User ID: 1a2b…"
     * matches "User ID". After 10 000 ms with no match, the wait throws and the test fails.
     */
    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text, substring = true), 10_000)

    /**
     * A tap on the username in the Me header opens the profile, and the "Profile photo" row shows
     * that it has opened.
     */
    private fun openProfile() {
        compose.onNodeWithText(me.username).performClick()
        waitForText("Profile photo")
    }

    /** Opens the crop screen as if the photo picker had answered with [uri]. */
    private fun pick(uri: Uri) {
        // waitForIdle lets the click start its activity for result, so
        // nextStartedActivityForResult can find it. receiveResult then returns RESULT_OK with
        // [uri] as the data.
        compose.onNodeWithText("Profile photo").performClick()
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
    }

    /** "Use photo" is on once the photo is read. */
    private fun waitForCrop() = compose.waitUntilAtLeastOneExists(hasContentDescription("Avatar crop preview", substring = true), 10_000)

    /**
     * A 300×200 source is not square, so the later check that the saved avatar's width equals its
     * height depends on the crop.
     */
    private fun pngFile(color: Int): Uri {
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // The nanoTime in the name gives each picked file its own path in the cache dir.
        val file = File(context.cacheDir, "picked-${System.nanoTime()}.png")
        // PNG is lossless, so the quality value of 100 has no effect on the bytes.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun meTabShowsMyNameShortIdAndFourRows() {
        // The header shows only the first 12 characters of the id, after "User ID: ".
        compose.onNodeWithText("User ID: ${me.userId.value.take(12)}").assertExists()
        // Those 12 characters must all be lowercase hex digits.
        assertTrue(me.userId.value.take(12).matches(Regex("[0-9a-f]{12}")))
        for (row in listOf("Favorites", "Moments", "Linked devices", "Settings")) compose.onNodeWithText(row).assertExists()
    }

    @Test
    fun headerOpensProfileAndTappingUserIdCopiesTheFullId() {
        openProfile()
        compose.onNodeWithText("Name").assertExists()
        // The profile's "User ID" row copies the full id, not the 12-character short form. If
        // nothing was copied, primaryClip is null and the !! fails the test.
        compose.onNodeWithText("User ID").performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals(me.userId.value, clipboard!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun newAvatarIsUploadedCachedAndReachesAChattingPeer() {
        // The peer becomes a contact once it has sent me a message, so the test waits until
        // ContactRepository lists it.
        val peer = PeerCore.register(context, server, "peer${System.nanoTime() % 100000}")
        peer.sendText(me.userId.value, "hi")
        runBlocking { waitUntil { ContactRepository.list().any { it.userId.value == peer.userId } } }
        openProfile()
        pick(pngFile(Color.RED))
        waitForCrop()
        compose.onNodeWithText("Use photo").performClick()
        waitForText("Profile photo updated")
        // After the upload, the cache must hold an entry with a path for my id; otherwise
        // checkNotNull throws.
        val path = checkNotNull(UserAvatarCache.entries.value[me.userId.value]?.path)

        runBlocking {
            // Waiting for the peer's TableChanged event on "profileAsset" for my id puts the next
            // RPC after the peer has heard of the new avatar.
            waitUntil { peer.events.any { it == CoreEvent.TableChanged("profileAsset", me.userId.value) } }
        }
        val peerPath = peer.rpc("profile.assetPath", buildJsonObject { put("userId", me.userId.value); put("kind", "avatar") })
        // The file the peer holds must match my cached avatar byte for byte.
        assertArrayEquals(File(path).readBytes(), File(peerPath.getValue("path").jsonPrimitive.content).readBytes())
        val avatar = BitmapFactory.decodeFile(path)
        // The saved avatar is square, and its centre pixel keeps the red fill of the all-red
        // source.
        assertEquals(avatar.width, avatar.height)
        assertEquals(Color.RED, avatar.getPixel(avatar.width / 2, avatar.height / 2))
    }

    @Test
    fun uploadWithTheServerUnreachableShowsTheError() {
        openProfile()
        // The server is made unreachable after the profile opens, so only the upload meets the
        // failure.
        ChatServer.of(server).reachable = false
        pick(pngFile(Color.BLUE))
        waitForCrop()
        compose.onNodeWithText("Use photo").performClick()
        waitForText("Couldn't upload the profile photo.")
    }

    @Test
    fun unreadablePhotoIsRefused() {
        openProfile()
        // This file is never written, so reading the picked Uri fails.
        pick(Uri.fromFile(File(context.cacheDir, "missing.png")))
        waitForText("Couldn't read the photo.")
    }

    @Test
    fun peersNewAvatarGivesTheCachedEntryANewRevision() {
        val peer = PeerCore.register(context, server, "face${System.nanoTime() % 100000}")
        peer.sendText(me.userId.value, "hi")
        runBlocking {
            waitUntil { ContactRepository.list().any { it.userId.value == peer.userId } }
            // ensure runs after the peer is a contact, so the entry taken as "before" exists.
            UserAvatarCache.ensure(peer.userId)
        }
        val before = checkNotNull(UserAvatarCache.entries.value[peer.userId])
        // Three bytes make no valid image; the test compares only bytes, not pixels.
        val file = File(context.cacheDir, "peer-avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        peer.rpc("profile.publishAvatar", buildJsonObject { put("filePath", file.path) })
        // The change drops the entry; the next ensure fetches the new file under a new revision.
        runBlocking {
            waitUntil { UserAvatarCache.entries.value[peer.userId] == null }
            UserAvatarCache.ensure(peer.userId)
        }
        val after = checkNotNull(UserAvatarCache.entries.value[peer.userId])
        // The refetch must carry a revision other than the first one.
        assertTrue(after.revision != before.revision)
        assertArrayEquals(byteArrayOf(1, 2, 3), File(after.path!!).readBytes())
    }

    @Test
    fun qrCardShowsMyCardAndSavesToPhotos() {
        // Collects whatever the app writes to the registered MediaStore Uri.
        val saved = ByteArrayOutputStream()
        val resolver = shadowOf(context.contentResolver)
        // The activity's resolver numbers its first insert 1.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved)
        openProfile()
        compose.onNodeWithText("My QR code").performClick()
        waitForText("Scan the QR code to add me as a friend")
        // The QR image must be drawn before "Save image" is tapped.
        compose.waitUntilAtLeastOneExists(hasContentDescription("My QR code"), 10_000)
        compose.onNodeWithText("Save image").performClick()
        waitForText("Saved to Photos")
        // single() requires exactly one insert, and the insert must target Pictures/AIOAchat.
        val values = resolver.insertStatements.single().contentValues
        assertEquals("Pictures/AIOAchat", values.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        val card = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        // The saved image must decode to the same text that encodeCard gives for my id.
        assertEquals(runBlocking { ContactRepository.encodeCard(me.userId) }, decodeQr(card))

        // Back from the QR card returns to the profile.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitForText("Profile photo")
    }

    @Test
    fun discoverRowsOpenTheirRoutes() {
        compose.onNodeWithText("发现").performClick()
        // Each pair is a Discover row and the text or label that marks the screen it opens.
        val shown = listOf("Moments" to "Post to Moments", "Scan" to "Scan", "Search" to "Search chats and messages", "Favorites" to "Write a note")
        for ((row, screen) in shown) {
            waitForText(row)
            compose.onNodeWithText(row).performClick()
            // Opening a row hides Discover, so the check waits until no "发现" node remains before
            // it looks for the marker.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("发现")).fetchSemanticsNodes().isEmpty() }
            compose.onNode(hasText(screen) or hasContentDescription(screen)).assertExists()
            // Back returns to Discover, and the next round's waitForText waits for its row.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        }
    }

    /**
     * Reads the ARGB pixels row by row, with the bitmap's width as the stride. QRCodeReader throws
     * if it finds no code, which fails the test.
     */
    private fun decodeQr(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
