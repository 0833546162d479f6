package com.quanolor.aioachat.ui.chat

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.call.SERVER
import com.quanolor.aioachat.call.app
import com.quanolor.aioachat.call.settle
import com.quanolor.aioachat.call.signUpApp
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.model.MessageListResult
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.PickedFiles
import com.quanolor.aioachat.testing.RecordingMediaRecorder
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Photos and files sent from the chat's attach button (the system picker answered through PickedFiles), bob on the other side. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ChatAttachmentTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var me: String
    private lateinit var bob: PeerCore
    private lateinit var scenario: ActivityScenario<MainActivity>
    private lateinit var convId: String

    @Before
    fun setUp() {
        me = signUpApp()
        bob = PeerCore.register(app, SERVER, "bob")
        PickedFiles.register()
        convId = runBlocking { ConversationRepository.ensurePeer(bob.userId).convId.value }
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra("conversation_id", convId))
        waitFor("Send")
    }

    /** The viewer's watchers end with the activity, before the next test's core starts. */
    @After
    fun tearDown() {
        scenario.close()
        settle()
    }

    private fun waitFor(text: String) = compose.waitUntilAtLeastOneExists(hasText(text) or hasContentDescription(text), 10_000)

    private fun photo(name: String) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Taps the attach button and answers the picker with [files]. */
    private fun attach(vararg files: File) {
        compose.onNodeWithContentDescription("Send file").performClick()
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            val uris = files.map(PickedFiles::uri)
            val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        }
    }

    private fun messagesAtBob(): List<MessageDto> {
        val bobConv = bob.rpc("conv.ensurePeer", buildJsonObject { put("peerUserId", me) })["convId"].toString().trim('"')
        return rpcJson.decodeFromJsonElement(MessageListResult.serializer(), bob.rpc("chat.messages", buildJsonObject { put("convId", bobConv) })).messages
    }

    private fun untilBobHas(count: Int) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        messagesAtBob().size == count
    }

    @Test
    fun twoPhotosGoAsOneImageBubbleAndAPdfAsAFileCard() {
        attach(photo("a.png"), photo("b.png"))
        untilBobHas(1)
        assertEquals("image" to 2, messagesAtBob().single().let { it.kind to it.attachments.size })
        waitFor("Expand 2 images")

        attach(File(app.cacheDir, "report.pdf").apply { writeBytes(byteArrayOf(37, 80, 68, 70)) })
        untilBobHas(2)
        assertEquals("file" to "report.pdf", messagesAtBob().first().let { it.kind to it.attachments.single().name })
        compose.waitUntilAtLeastOneExists(hasContentDescription("File report.pdf", substring = true), 10_000)
    }

    @Test
    fun tenPickedPhotosSendNineAndSayWhy() {
        attach(*Array(10) { photo("p$it.png") })
        untilBobHas(1)
        assertEquals(9, messagesAtBob().single().attachments.size)
        assertEquals("You can send up to 9 images at a time.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun peersVoiceIsFetchedAndPlayedWhenTapped() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val voice = File(app.cacheDir, "hello.m4a").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        bob.rpc("attachment.sendVoice", buildJsonObject { put("peerUserId", me); put("filePath", voice.path); put("durationMs", 2000) })
        waitFor("Voice message, 2 seconds")

        compose.onNodeWithContentDescription("Voice message, 2 seconds").performClick()
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            players.any { it.state == ShadowMediaPlayer.State.STARTED }
        }
        val copy = runBlocking { ChatRepository.messages(convId) }.single().attachments.single().localPath!!
        assertEquals(DataSource.toDataSource(copy), players.single().dataSource)
        assertEquals(voice.readBytes().toList(), File(copy).readBytes().toList())
    }

    /** Bob sends three photos one by one; returns the second one's blob id. */
    private fun bobSendsThreePhotos(): String = (1..3).map { i ->
        Thread.sleep(2)
        bob.rpc("attachment.send", buildJsonObject { put("peerUserId", me); put("filePath", photo("bob$i.png").path); put("kind", "image") })
        runBlocking { ChatRepository.messages(convId) }.first().attachments.single().blobId.value
    }[1]

    /** Taps the middle one of the three photo tiles on screen. */
    private fun tapSecondPhoto() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasClickAction() and hasParent(hasClickAction())).fetchSemanticsNodes().size == 3 }
        val tiles = compose.onAllNodes(hasClickAction() and hasParent(hasClickAction())).fetchSemanticsNodes().sortedBy { it.boundsInRoot.top }
        compose.onNode(SemanticsMatcher("tile") { it.id == tiles[1].id }).performClick()
    }

    @Test
    fun secondOfThreePhotosOpensAtTwoOfThreeAndSavesToPhotos() {
        val second = bobSendsThreePhotos()
        tapSecondPhoto()
        waitFor("2/3")
        compose.onNode(hasContentDescription("More") and hasAnyAncestor(isDialog())).performClick()
        waitFor("Save to Photos")
        compose.onNodeWithText("Save to Photos").performClick()
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Saved" }
        val values = shadowOf(app.contentResolver).insertStatements.single().contentValues
        assertEquals("Pictures/AIOAchat/" to "$second.png", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) to values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    }

    @Test
    fun aLostPhotoOffersARetry() {
        ChatServer.of(SERVER).dropBlob(bobSendsThreePhotos())
        tapSecondPhoto()
        waitFor("Failed to load. Tap to retry.")
    }

    /** Presses Hold to talk for [millis], moving up out of the button before letting go when [cancel]. */
    private fun holdToTalk(millis: Long, cancel: Boolean = false) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val button = compose.onNodeWithContentDescription("Hold to talk")
        button.performTouchInput { down(center) }
        waitFor("Release to send")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        button.performTouchInput {
            if (cancel) moveBy(Offset(0f, -400f))
            up()
        }
        compose.waitForIdle()
    }

    @Test
    @Config(shadows = [RecordingMediaRecorder::class])
    fun holdingTwoSecondsSendsTheRecordingToBob() {
        holdToTalk(2_000)
        untilBobHas(1)
        val voice = messagesAtBob().single()
        assertEquals("voice", voice.kind)
        assertTrue(voice.attachments.single().durationMs!! >= 2_000)
        bob.rpc("attachment.fetch", buildJsonObject { put("blobId", voice.attachments.single().blobId.value) })
        val copy = bob.rpc("attachment.localPath", buildJsonObject { put("blobId", voice.attachments.single().blobId.value) })["localPath"].toString().trim('"')
        assertArrayEquals(RecordingMediaRecorder.RECORDED, File(copy).readBytes())
    }

    @Test
    @Config(shadows = [RecordingMediaRecorder::class])
    fun movingUpBeforeReleasingSendsNothingAndDeletesTheRecording() {
        holdToTalk(2_000, cancel = true)
        settle()
        assertEquals(emptyList<MessageDto>(), messagesAtBob())
        assertEquals(emptyList<String>(), app.cacheDir.list()!!.filter { it.startsWith("voice-") })
    }
}
