/*
 * Robolectric tests that drive MainActivity's chat through the Compose test rule and check what
 * arrives at bob through bob's own RPC core. They cover attachments answered from the system
 * picker, retries after the server goes unreachable, file-card download states, the photo viewer's
 * save and text-extraction actions, group delivery and hold-to-talk voice. Each test signs up an
 * app user, registers bob against the same SERVER and opens straight into their conversation
 * through the conversation_id extra. Picker replies are delivered by hand through the activity's
 * shadow. Media-store inserts, toasts and media players are read back from Robolectric shadows.
 */
package com.quanolor.aioachat.ui.chat

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onLast
import java.awt.Font
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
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
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.model.MessageListResult
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.repository.GroupRepository
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.testing.waitUntil
import com.quanolor.aioachat.ui.settings.AccountSettings
import com.quanolor.aioachat.ui.settings.SettingsRepository
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
    /**
     * An empty rule: it attaches to whatever activity the scenario launches and does not start one
     * itself.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * The signed-up app user's id, which bob's RPCs take as the peer.
     */
    private lateinit var me: String
    private lateinit var bob: PeerCore
    private lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * The app side's id for the conversation with bob. Bob's side looks up its own id separately
     * in messagesAtBob.
     */
    private lateinit var convId: String

    @Before
    fun setUp() {
        me = signUpApp()
        bob = PeerCore.register(app, SERVER, "bob")
        // Registered in each setUp, before any attach, which maps every picked file through
        // PickedFiles.uri.
        PickedFiles.register()
        // The conversation comes from ensurePeer before launch, so the intent can carry its id.
        convId = runBlocking { ConversationRepository.ensurePeer(bob.userId).convId.value }
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra("conversation_id", convId))
        // The Send label appearing is taken as the sign that the chat screen is ready.
        waitFor("Send")
    }

    /** The viewer's watchers end with the activity, before the next test's core starts. */
    @After
    fun tearDown() {
        scenario.close()
        settle()
    }

    /**
     * Matches either visible text or a content description, and fails after 10 seconds.
     */
    private fun waitFor(text: String) = compose.waitUntilAtLeastOneExists(hasText(text) or hasContentDescription(text), 10_000)

    /**
     * Writes a 300×200 ARGB bitmap, with its pixels left as created, as a PNG at quality 100 into
     * the cache folder, and returns the file.
     */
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
            // The first URI makes the clip and each further one is added as an item. At least one
            // file is needed, because uris[0] is read.
            val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
            // Delivers RESULT_OK with that clip, as if the system picker had returned, straight
            // into the activity's result handling.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        }
    }

    private fun messagesAtBob(): List<MessageDto> {
        // Bob's own id for the same conversation, asked of bob's core. The JSON string keeps its
        // quotes through toString, hence the trim.
        val bobConv = bob.rpc("conv.ensurePeer", buildJsonObject { put("peerUserId", me) })["convId"].toString().trim('"')
        // All of bob's messages in that conversation, decoded with the app's rpcJson. The
        // assertions below read first() as the newest.
        return rpcJson.decodeFromJsonElement(MessageListResult.serializer(), bob.rpc("chat.messages", buildJsonObject { put("convId", bobConv) })).messages
    }

    /** Lets the app's composition and its main looper run (both hold the send's steps) until bob has [count] messages. */
    private fun untilBobHas(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        // The loop compares for equality, not "at least", so an extra message also keeps it
        // waiting until the check times out.
        while (messagesAtBob().size != count) {
            check(System.currentTimeMillis() < end) { "bob has ${messagesAtBob().size} messages, not $count" }
            compose.waitForIdle()
            // Advances the main looper's clock by 50 ms each round, so work posted with a delay
            // gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun twoPhotosGoAsOneImageBubbleAndAPdfAsAFileCard() {
        // Two photos in one pick make a single image message that carries both attachments.
        attach(photo("a.png"), photo("b.png"))
        untilBobHas(1)
        assertEquals("image" to 2, messagesAtBob().single().let { it.kind to it.attachments.size })
        waitFor("Expand 2 images")

        // A file named .pdf goes as a file message, not an image.
        attach(File(app.cacheDir, "report.pdf").apply { writeBytes(byteArrayOf(37, 80, 68, 70)) })
        untilBobHas(2)
        // first() is the newer of bob's two messages, here the PDF.
        assertEquals("file" to "report.pdf", messagesAtBob().first().let { it.kind to it.attachments.single().name })
        compose.waitUntilAtLeastOneExists(hasContentDescription("File report.pdf", substring = true), 10_000)
    }

    @Test
    fun retryOnTheOlderOfTwoFailedAttachmentsSendsThatOneAsPicked() {
        // Once the server is unreachable, the wait for the core to leave the connected state
        // ensures that the sends below fail instead of racing a live link.
        ChatServer.of(SERVER).reachable = false
        compose.waitUntil(10_000) { AioaCore.connectionState.value?.state != "connected" }
        attach(photo("a.png"), photo("b.png"))
        waitFor("Retry sending")
        // A second failed send, a CSV, so two Retry rows exist and the test must choose the older
        // one.
        attach(File(app.cacheDir, "prices.csv").apply { writeText("tea,3") })
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Retry sending")).fetchSemanticsNodes().size == 2 }
        ChatServer.of(SERVER).reachable = true
        // Reconnected before the tap, so that the retry can go through.
        compose.waitUntil(10_000) { AioaCore.connectionState.value?.state == "connected" }
        // The older is the higher on the screen: the two photos, which go again as one batch.
        val retries = compose.onAllNodes(hasText("Retry sending"))
        // withIndex keeps each node's place in the fetched list, so the chosen node can be clicked
        // through the same retries collection.
        retries[retries.fetchSemanticsNodes().withIndex().minBy { it.value.boundsInRoot.top }.index].performClick()
        untilBobHas(1)
        // Bob then holds exactly one message: only the retried batch went, with both names in the
        // order picked.
        assertEquals(listOf("a.png", "b.png"), messagesAtBob().single().attachments.map { it.name })
    }

    @Test
    fun picksOverNineOrUnreadableAreSkippedWithAToast() {
        // Ten photos in one pick: nine go in one message, and the tenth is dropped with a toast.
        attach(*Array(10) { photo("p$it.png") })
        untilBobHas(1)
        assertEquals(9, messagesAtBob().single().attachments.size)
        assertEquals("You can send up to 9 images at a time.", ShadowToast.getTextOfLatestToast())

        // gone.png is not created here, so its URI can't be read. The message goes with kept.png
        // alone.
        attach(photo("kept.png"), File(app.cacheDir, "gone.png"))
        untilBobHas(2)
        assertEquals(listOf("kept.png"), messagesAtBob().first().attachments.map { it.name })
        assertEquals("Some files couldn't be read and were skipped.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fileCardsShowADownloadTheServerLostOrLetExpire() {
        // Over the automatic download limit, so they wait for a tap.
        val (lost, expired) = listOf("lost.bin", "old.bin").map { bobSends(File(app.cacheDir, it).apply { writeBytes(ByteArray(2 shl 20)) }, "file") }
        waitFor("File old.bin, 2MB · Not downloaded")
        // The blobs are dropped or expired only after the cards show Not downloaded, so the taps'
        // downloads meet the missing blobs.
        ChatServer.of(SERVER).dropBlob(lost)
        ChatServer.of(SERVER).expireBlob(expired)
        compose.onNode(hasContentDescription("File lost.bin", substring = true)).performClick()
        compose.onNode(hasContentDescription("File old.bin", substring = true)).performClick()
        // A dropped blob reads as a failed download that can be retried. An expired one is marked
        // Expired, with no size.
        waitFor("File lost.bin, 2MB · Download failed, tap to retry")
        waitFor("File old.bin, Expired")
    }

    @Test
    fun theMenusOpenOpensAFileAsItsCardDoes() {
        // The text written is five bytes, so the card reads 5B, which is under the automatic
        // download limit.
        bobSends(File(app.cacheDir, "a.txt").apply { writeText("a.txt") }, "file")
        waitFor("File a.txt, 5B")
        // The card takes its own long press; the bubble's edge around it opens the menu.
        compose.onNode(hasAnyChild(hasContentDescription("File a.txt, 5B"))).performTouchInput { longClick(Offset(4f, 4f)) }
        compose.onNodeWithText("Open").performClick()
        // Waiting for Back is the check that Open left the chat for another screen.
        waitFor("Back")
    }

    @Test
    fun peersVoiceIsFetchedAndPlayedWhenTapped() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every player the shadow creates reports a duration of 2000 ms, and each one is collected
        // as it is created.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val voice = bobSendsVoice()
        waitFor("Voice message, 2 seconds")

        compose.onNodeWithContentDescription("Voice message, 2 seconds").performClick()
        compose.waitUntil(10_000) {
            // The looper is stepped inside the wait, so posted work can run while a started player
            // is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            players.any { it.state == ShadowMediaPlayer.State.STARTED }
        }
        // The app's local copy of the fetched blob, read from the repository and not from bob's
        // file.
        val copy = runBlocking { ChatRepository.messages(convId) }.single().attachments.single().localPath!!
        // The one player plays the app's copy, and that copy's bytes equal the bytes bob sent.
        assertEquals(DataSource.toDataSource(copy), players.single().dataSource)
        assertEquals(voice.readBytes().toList(), File(copy).readBytes().toList())
    }

    /** Bob sends a voice message of two seconds; returns its file. */
    private fun bobSendsVoice() = File(app.cacheDir, "hello.m4a").apply {
        // Three bytes are enough, because the two seconds come from durationMs in the RPC and not
        // from the file.
        writeBytes(byteArrayOf(1, 2, 3))
        bob.rpc("attachment.sendVoice", buildJsonObject { put("peerUserId", me); put("filePath", path); put("durationMs", 2000) })
    }

    @Test
    fun aVoiceMessageArrivingWithAutomaticTranscriptionOnIsTranscribed() {
        // Transcription of incoming voice is on before bob sends, so it applies on arrival.
        runBlocking { SettingsRepository.update(AccountSettings(transcribeVoiceMessages = true)) }
        bobSendsVoice()
        // Retry appearing is the test's sign that transcription ran on arrival without a tap and
        // ended without a result.
        waitFor("Retry")
    }

    /** Bob sends [file] as an image or a file; returns its blob id. */
    private fun bobSends(file: File, kind: String): String {
        // Two milliseconds between sends give each message its own timestamp, so successive sends
        // keep their order.
        Thread.sleep(2)
        // The send answers with the message id. The first attachment listed for that message gives
        // the blob id.
        val msgId = bob.rpc("attachment.send", buildJsonObject { put("peerUserId", me); put("filePath", file.path); put("kind", kind) })["msgId"]!!.jsonPrimitive.content
        return bob.rpc("attachment.list", buildJsonObject { put("msgId", msgId) })["attachments"]!!.jsonArray[0].jsonObject["blobId"]!!.jsonPrimitive.content
    }

    /** Bob sends three photos one by one; returns the second one's blob id. */
    private fun bobSendsThreePhotos(): String = (1..3).map { bobSends(photo("bob$it.png"), "image") }[1]

    /** Once [toast] shows, the folder and name of the one file saved into the media store. */
    private fun savedAfter(toast: String): Pair<String, String> {
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == toast }
        // There must be exactly one insert into the content resolver. Its RELATIVE_PATH and
        // DISPLAY_NAME are what the callers compare.
        val values = shadowOf(app.contentResolver).insertStatements.single().contentValues
        return values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) to values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
    }

    /** Opens the viewer's More sheet once its button is in the merged tree (right after opening, it may not be yet). */
    private fun viewerMore() = (hasContentDescription("More") and hasAnyAncestor(isDialog())).let {
        // Requiring a dialog ancestor keeps the chat's own More button out of the match.
        compose.waitUntilAtLeastOneExists(it, 10_000)
        compose.onNode(it).performClick()
    }

    /** Taps the middle one of the three photo tiles on screen. */
    private fun tapSecondPhoto() {
        // A tile is a clickable node inside a clickable parent. Exactly three must exist, one for
        // each photo message.
        compose.waitUntil(10_000) { compose.onAllNodes(hasClickAction() and hasParent(hasClickAction())).fetchSemanticsNodes().size == 3 }
        compose.waitForIdle() // the rows stop moving before their order is read
        // Sorted from top to bottom, so index 1 is the middle tile.
        val tiles = compose.onAllNodes(hasClickAction() and hasParent(hasClickAction())).fetchSemanticsNodes().sortedBy { it.boundsInRoot.top }
        // The matcher compares semantics ids, so it picks that exact node and not any node that
        // looks the same.
        compose.onNode(SemanticsMatcher("tile") { it.id == tiles[1].id }).performClick()
    }

    @Test
    fun secondOfThreePhotosOpensAtTwoOfThreeAndSavesToPhotos() {
        val second = bobSendsThreePhotos()
        tapSecondPhoto()
        // The counter 2/3 shows that the viewer opened on the tapped photo, second of the three.
        waitFor("2/3")
        viewerMore()
        waitFor("Save to Photos")
        compose.onNodeWithText("Save to Photos").performClick()
        // The file is saved under Pictures/AIOAchat/ and named after the blob id plus .png.
        // Matching the second blob id shows that the viewed photo is the one saved.
        assertEquals("Pictures/AIOAchat/" to "$second.png", savedAfter("Saved"))
    }

    @Test
    fun aLostPhotoOffersARetry() {
        // The second photo's blob is dropped before the photo is opened, so loading it in the
        // viewer fails.
        ChatServer.of(SERVER).dropBlob(bobSendsThreePhotos())
        tapSecondPhoto()
        waitFor("Failed to load. Tap to retry.")
    }

    @Test
    fun extractTextInTheViewerReadsThePeersPhoto() {
        val printed = File(app.cacheDir, "printed.png")
        // Black sans-serif text of size 80 on a white 900×160 canvas, drawn in place so the image
        // holds printed text to find.
        ImageIO.write(BufferedImage(900, 160, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply {
                paint = java.awt.Color.WHITE
                fillRect(0, 0, 900, 160)
                paint = java.awt.Color.BLACK
                font = Font(Font.SANS_SERIF, Font.PLAIN, 80)
                drawString("Meet at seven", 30, 110)
            }
        }, "png", printed)
        bobSends(printed, "image")
        // Waits until the single photo tile exists before tapping it.
        compose.waitUntil(10_000) { compose.onAllNodes(hasClickAction() and hasParent(hasClickAction())).fetchSemanticsNodes().size == 1 }
        compose.onNode(hasClickAction() and hasParent(hasClickAction())).performClick()
        viewerMore()
        waitFor("Extract text")
        compose.onNodeWithText("Extract text").performClick()
        // Recognition gets 20 seconds, twice the usual wait, and any part of its output matches,
        // ignoring case.
        compose.waitUntilAtLeastOneExists(hasText("Meet at seven", substring = true, ignoreCase = true), 20_000)
    }

    /** a.txt comes in within the automatic download limit (1 MB by default), big.bin over it and is left to the user. */
    @Test
    fun saveToFilesKeepsTheDownloadedFileAndSaysWhatWasSkipped() {
        // Only a.txt's blob id is kept, because it is the only file expected in the store.
        val small = bobSends(File(app.cacheDir, "a.txt").apply { writeText("a.txt") }, "file")
        bobSends(File(app.cacheDir, "big.bin").apply { writeBytes(ByteArray(2 shl 20)) }, "file")
        Thread.sleep(2)
        // Sent last, the text is the newest of the three messages. Selecting from it with Select
        // to here takes in both file messages, for 3 selected.
        bob.sendText(me, "see above")
        waitFor("File big.bin, 2MB · Not downloaded")
        waitFor("File a.txt, 5B")
        compose.onNodeWithText("see above").performTouchInput { longClick() }
        compose.onNodeWithText("Select").performClick()
        compose.onAllNodes(hasText("Select to here", substring = true)).onLast().performClick()
        waitFor("3 selected")
        compose.onNodeWithText("More").performClick()
        compose.onNodeWithText("Save to Files").performClick()
        // Only a.txt, which is downloaded, is saved: under Download/AIOAchat/, named after its
        // blob id plus .txt. The toast reports the skipped big.bin.
        assertEquals("Download/AIOAchat/" to "$small.txt", savedAfter("Some attachments aren't downloaded yet and were skipped."))
    }

    @Test
    fun aPhotoInAGroupReachesEveryMember() {
        val carol = PeerCore.register(app, SERVER, "carol")
        // Bob creates the group "Trip" with the app user and carol as members, and the reply's
        // convId names it.
        val group = bob.rpc("group.create", GroupRepository.CreateParams.serializer(), GroupRepository.CreateParams("Trip", listOf(me, carol.userId)))
            .getValue("convId").jsonPrimitive.content
        // Polls until the app's repository can view the group before the screen opens on it.
        runBlocking { waitUntil { runCatching { GroupRepository.view(ConversationId(group)) }.isSuccess } }
        scenario.close()
        // The bob chat is closed and the group chat is launched in its place. Reassigning scenario
        // lets tearDown close the new one.
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra("conversation_id", group))
        waitFor("Trip")
        attach(photo("trip.png"))
        // Polls each member in turn for an image message whose only attachment is trip.png,
        // stepping the looper between polls.
        for (peer in listOf(bob, carol)) compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val messages = peer.rpc("chat.messages", buildJsonObject { put("convId", group) })
            rpcJson.decodeFromJsonElement(MessageListResult.serializer(), messages).messages.any { it.kind == "image" && it.attachments.single().name == "trip.png" }
        }
    }

    /** Presses Hold to talk for [millis], moving up out of the button before letting go when [cancel]. */
    private fun holdToTalk(millis: Long, cancel: Boolean = false) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val button = compose.onNodeWithContentDescription("Hold to talk")
        // Down and up are separate touch inputs, so time can pass between them. Release to send
        // confirms that the hold began.
        button.performTouchInput { down(center) }
        waitFor("Release to send")
        // The main looper's clock moves on by [millis] while the finger stays down, and this sets
        // the recording's length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        button.performTouchInput {
            // Moving 400 px up before lifting leaves the button, which cancels the recording
            // instead of sending it.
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
        // The duration is at least 2000 ms because the clock was advanced by 2000 ms during the
        // hold.
        assertTrue(voice.attachments.single().durationMs!! >= 2_000)
        bob.rpc("attachment.fetch", buildJsonObject { put("blobId", voice.attachments.single().blobId.value) })
        val copy = bob.rpc("attachment.localPath", buildJsonObject { put("blobId", voice.attachments.single().blobId.value) })["localPath"].toString().trim('"')
        // Bob fetches the blob and asks for its local path. The bytes there must equal what
        // RecordingMediaRecorder recorded.
        assertArrayEquals(RecordingMediaRecorder.RECORDED, File(copy).readBytes())
    }

    @Test
    @Config(shadows = [RecordingMediaRecorder::class])
    fun movingUpBeforeReleasingSendsNothingAndDeletesTheRecording() {
        holdToTalk(2_000, cancel = true)
        // settle lets any send in flight finish first, so the empty list means nothing was sent,
        // not that a send had not yet arrived.
        settle()
        assertEquals(emptyList<MessageDto>(), messagesAtBob())
        // No file starting with voice- is left in the cache, so the cancelled recording's file is
        // gone.
        assertEquals(emptyList<String>(), app.cacheDir.list()!!.filter { it.startsWith("voice-") })
    }
}
