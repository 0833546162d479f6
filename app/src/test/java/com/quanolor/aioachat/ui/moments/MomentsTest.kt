/*
 * UI tests of Moments as reached from Discover, run against a server address unique to each
 * instance. signUp starts the core, registers alice, registers bob through PeerCore and waits
 * until bob's message has made him a contact. Each test seeds posts or settings first, then
 * launches MainActivity through openDiscover or openMoments. It drives the Compose screens,
 * answers camera and album requests through the activity's shadow, and checks the results through
 * MomentRepository, FavoriteRepository, or bob's and carol's own RPC views. tearDown closes the
 * scenario only if a test launched one, then settles the app's work.
 */
package com.quanolor.aioachat.ui.moments

import android.content.Context
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performScrollToNode
import com.quanolor.aioachat.core.data.repository.FavoriteRepository
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.FramingMediaMetadataRetriever
import com.quanolor.aioachat.testing.PickedFiles
import java.io.File
import kotlinx.serialization.json.add
import kotlinx.serialization.json.putJsonArray
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.call.settle
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.core.data.model.MomentTimelineResult
import com.quanolor.aioachat.core.data.repository.MomentRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import com.quanolor.aioachat.ui.settings.AccountSettings
import com.quanolor.aioachat.ui.settings.SettingsRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Moments as a user meets them from Discover → Moments, with bob (a contact through one chat message) as the other user. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class MomentsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The nanoTime suffix gives each test instance its own server address, and
     * ChatServer.of(server) reaches that server.
     */
    private val server = "https://moments-ui-${System.nanoTime()}.test.example"
    /**
     * alice's user id as a string; likes and contact checks compare against it.
     */
    private lateinit var me: String
    private lateinit var bob: PeerCore
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun signUp() = runBlocking {
        AioaCore.start(context, server, debug = false)
        me = SessionRepository.register(inviteCode = "welcome", username = "alice").userId.value
        bob = PeerCore.register(context, server, "bob")
        bob.sendText(me, "hi")
        // bob's "hi" makes him a contact; the wait polls the text of contact.list until it
        // contains his id.
        waitUntil { AioaCore.call("contact.list").toString().contains(bob.userId) }
    }

    /**
     * The activity goes, and with it the feed's view model, which would otherwise acknowledge the next test's posts;
     * the app's work in flight finishes (see settle), so the next test's core starts clean.
     */
    @After
    fun tearDown() {
        // Tests that fail before openDiscover never set scenario, so the isInitialized check
        // avoids touching an uninitialised lateinit.
        if (::scenario.isInitialized) scenario.close()
        settle()
    }

    /**
     * Matches on text; waitForLabel below matches on content description. Both accept substrings
     * and time out after 10 s.
     */
    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text, substring = true), 10_000)

    private fun waitForLabel(label: String) = compose.waitUntilAtLeastOneExists(hasContentDescription(label, substring = true), 10_000)

    /** Lets the app's work land (the main looper runs between checks) until [condition] holds, for at most 10 s. */
    private fun eventually(condition: () -> Boolean) {
        // Up to 100 rounds with a 100 ms sleep each, about 10 s in all. waitForIdle runs the main
        // looper first, so the app's results land before each check.
        repeat(100) {
            compose.waitForIdle()
            if (condition()) return
            Thread.sleep(100)
        }
        // Reached only when the check failed after the last round.
        throw AssertionError("not so after 10 s")
    }

    private fun openDiscover() {
        // The activity launches here rather than in signUp, so tests can seed posts or settings
        // before the feed first loads.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("发现")
        compose.onNodeWithText("发现").performClick()
        waitForText("Moments")
    }

    private fun openMoments() {
        openDiscover()
        compose.onNodeWithText("Moments").performClick()
        // The camera button's "Post to Moments" label shows that the feed is open.
        waitForLabel("Post to Moments")
    }

    private fun PeerCore.publish(text: String): String =
        rpc("moment.publish", buildJsonObject { put("text", text) }).getValue("postId").jsonPrimitive.content

    private fun PeerCore.timeline(): List<MomentPostDto> =
        rpcJson.decodeFromJsonElement(MomentTimelineResult.serializer(), rpc("moment.timeline", JsonObject(emptyMap()))).posts

    /**
     * My own timeline, read through the repository while blocking the test thread.
     */
    private fun myPosts() = runBlocking { MomentRepository.timeline() }

    /** The post's "more" button: the one control of a card with neither text nor label. */
    private fun openActions() {
        // Matches enabled clickable nodes whose semantics hold neither Text nor
        // ContentDescription. onFirst takes the first in tree order, and throws if none match.
        compose.onAllNodes(
            hasClickAction() and isEnabled() and SemanticsMatcher("no text or label") {
                it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null
            },
        ).onFirst().performClick()
    }


    /**
     * Writes a blank 300×200 PNG; calling it again with the same name rewrites the same file.
     */
    private fun png(name: String) = File(context.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Publishes a post whose imagePaths array holds only [photo]'s path.
     */
    private fun PeerCore.publishPhoto(text: String, photo: File) = rpc(
        "moment.publish",
        buildJsonObject { put("text", text); putJsonArray("imagePaths") { add(photo.path) } },
    )

    /** Answers the activity last started for a result: [file] written to its EXTRA_OUTPUT (camera), else as its data Uri. */
    private fun answerPicker(file: File, data: Uri? = null) {
        // waitForIdle lets the tap's activity start, so the shadow has it recorded.
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val started = shadowOf(activity).nextStartedActivityForResult
            val output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)
            // Only a request that carries EXTRA_OUTPUT gets [file] copied into it. When [data] is
            // null, the result intent is null too.
            if (output != null) activity.contentResolver.openOutputStream(output)!!.use { file.inputStream().copyTo(it) }
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data?.let { Intent().setData(it) })
        }
    }

    /** The composer's Post, then the feed lists [text]. */
    private fun post(text: String) {
        // hasText without substring matches the exact text "Post", and the wait needs it clickable
        // before the tap.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Post") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Post").performClick()
        waitForText(text)
    }

    private fun longPressPost() {
        // A long press on the camera button opens the text composer, whose "Who can see" row shows
        // it is up.
        compose.onNodeWithContentDescription("Post to Moments").performTouchInput { longClick() }
        waitForText("Who can see")
    }

    @Test
    fun j63PeerPostAndLikeShowTheDiscoverDotAndTheFeedListsThePost() {
        // My post exists before launch, so bob has a post id to like.
        val mine = runBlocking { MomentRepository.publish("my garden", emptyList()) }
        openDiscover()
        bob.publish("sunset over the bay")
        bob.rpc("moment.setLike", buildJsonObject { put("postId", mine); put("liked", true) })
        // bob's post and like arrive while Discover is on screen, and the check waits for the
        // dot's label.
        eventually { compose.onAllNodes(hasContentDescription("New Moments activity", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Moments").performClick()
        waitForText("sunset over the bay")
        // bob as the author of his post and as the one who liked mine.
        eventually { compose.onAllNodes(hasText("bob")).fetchSemanticsNodes().size == 2 }
        waitForText("my garden")
    }

    @Test
    fun j81WithMomentsRemindersOffAPeerPostAndLikeGiveNoDiscoverDot() {
        // Reminders are turned off before the post, the like and the launch.
        runBlocking { SettingsRepository.update(AccountSettings(momentsReminders = false)) }
        val mine = runBlocking { MomentRepository.publish("my garden", emptyList()) }
        bob.publish("sunset over the bay")
        bob.rpc("moment.setLike", buildJsonObject { put("postId", mine); put("liked", true) })
        openDiscover()
        // An absence gives nothing to wait for, so ten rounds of idle plus 100 ms, about 1 s, give
        // the events time to land before the check.
        repeat(10) { compose.waitForIdle(); Thread.sleep(100) }
        compose.onNode(hasContentDescription("New Moments activity", substring = true)).assertDoesNotExist()
    }

    @Test
    fun j64ALongPressOpensTheTextComposerAndThePostIsListed() {
        openMoments()
        compose.onNodeWithContentDescription("Post to Moments").performTouchInput { longClick() }
        waitForText("Text post")
        compose.onNode(hasSetTextAction()).performTextReplacement("first light")
        compose.onNodeWithText("Post").performClick()
        waitForText("first light")
        waitForText("Just now")
        // My timeline holds exactly this one post, and bob, as a contact, sees it in his timeline.
        assertEquals(listOf("first light"), myPosts().map { it.text })
        assertTrue(bob.timeline().any { it.text == "first light" })
    }

    @Test
    fun j65LikeAndUnlikeFromTheActionBar() {
        bob.publish("new bike")
        openMoments()
        waitForText("new bike")
        openActions()
        waitForText("Like")
        compose.onNodeWithText("Like").performClick()
        // single() needs exactly one post in my timeline, and its only liker must be alice.
        eventually { myPosts().single().likes == listOf(me) }
        // alice's name then appears on the card as the one who liked it.
        waitForText("alice")
        openActions()
        waitForText("Unlike")
        compose.onNodeWithText("Unlike").performClick()
        eventually { myPosts().single().likes.isEmpty() }
    }

    @Test
    fun j66CommentReplyAndDeleteOwnComment() {
        val postId = bob.publish("trail run")
        openMoments()
        waitForText("trail run")
        openActions()
        waitForText("Comment")
        compose.onNodeWithText("Comment").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("nice pace")
        compose.onNodeWithContentDescription("Send").performClick()
        // A comment shows after a full-width "：", and the substring wait matches the text that
        // follows it.
        waitForText("：nice pace")
        // bob answers; a tap on his comment replies to it.
        bob.rpc("moment.comment", buildJsonObject { put("postId", postId); put("text", "thanks") })
        waitForText("：thanks")
        compose.onNodeWithText("：thanks").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("see you sunday")
        compose.onNodeWithContentDescription("Send").performClick()
        waitForText("：see you sunday")
        val thanks = myPosts().single().comments.first { it.text == "thanks" }
        // The reply's replyTo must equal the commentId of bob's "thanks".
        assertEquals(thanks.commentId, myPosts().single().comments.first { it.text == "see you sunday" }.replyTo)
        // My own comment opens Copy and Delete.
        compose.onNodeWithText("：nice pace").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntilDoesNotExist(hasText("：nice pace"), 10_000)
        // Deleting my first comment leaves the other two in their order.
        assertEquals(listOf("thanks", "see you sunday"), myPosts().single().comments.map { it.text })
    }

    @Test
    fun j67DeletingMyPostAsksFirst() {
        runBlocking { MomentRepository.publish("old news", emptyList()) }
        openMoments()
        waitForText("old news")
        waitForLabel("Delete")
        // The delete control on my post carries the label "Delete", not text.
        compose.onNodeWithContentDescription("Delete").performClick()
        waitForText("Delete this post?")
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("old news").assertExists()
        compose.onNodeWithContentDescription("Delete").performClick()
        waitForText("Delete this post?")
        // The exact match skips the title "Delete this post?", so onFirst lands on a node whose
        // whole text is "Delete".
        compose.onAllNodes(hasText("Delete")).onFirst().performClick()
        compose.waitUntilDoesNotExist(hasText("old news"), 10_000)
        // After the confirm, my timeline is empty.
        assertTrue(myPosts().isEmpty())
    }

    @Test
    fun j64APhotoFromTheAlbumPickerIsPosted() {
        PickedFiles.register()
        openMoments()
        compose.onNodeWithContentDescription("Post to Moments").performClick()
        waitForText("Choose from album")
        compose.onNodeWithText("Choose from album").performClick()
        // Both png calls write the same harbour.png; the picked Uri comes from PickedFiles.uri.
        answerPicker(png("harbour.png"), PickedFiles.uri(png("harbour.png")))
        waitForText("Who can see")
        compose.onNode(hasSetTextAction()).performTextReplacement("harbour")
        post("harbour")
        // The post carries exactly one image.
        assertEquals(1, myPosts().single().images.size)
    }

    @Test
    @Config(shadows = [FramingMediaMetadataRetriever::class])
    fun j64AVideoIsPostedWithItsPoster() {
        PickedFiles.register()
        // These eight bytes stand in for the clip; the test compares stored bytes, not playback.
        val clip = File(context.cacheDir, "clip.mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)) }
        openMoments()
        compose.onNodeWithContentDescription("Post to Moments").performClick()
        waitForText("Choose from album")
        compose.onNodeWithText("Choose from album").performClick()
        answerPicker(clip, PickedFiles.uri(clip))
        // The "Video" label shows that the pick was taken as a video.
        waitForLabel("Video")
        compose.onNode(hasSetTextAction()).performTextReplacement("at the pier")
        post("at the pier")
        val posted = myPosts().single()
        assertEquals(clip.readBytes().toList(), File(posted.video!!.localPath!!).readBytes().toList())
        // The poster file must exist and be non-empty.
        assertTrue(File(posted.videoPoster!!.localPath!!).length() > 0)
    }

    @Test
    fun j64ACameraPhotoIsPosted() {
        // CAMERA is granted before launch; answerPicker then answers the request to take a photo.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        openMoments()
        compose.onNodeWithContentDescription("Post to Moments").performClick()
        waitForText("Take photo or video")
        compose.onNodeWithText("Take photo or video").performClick()
        // No data Uri is passed, so the photo reaches the app only through EXTRA_OUTPUT.
        answerPicker(png("shot.png"))
        waitForText("Who can see")
        compose.onNode(hasSetTextAction()).performTextReplacement("snapshot")
        post("snapshot")
        // The stored image must have the same byte count as the shot.
        assertEquals(File(context.cacheDir, "shot.png").readBytes().size, File(myPosts().single().images.single().localPath!!).readBytes().size)
    }

    @Test
    fun j64ALinkAloneIsPostedWithItsTitleAsText() {
        openMoments()
        longPressPost()
        compose.onNodeWithText("Link").performClick()
        waitForText("https://")
        compose.onNode(hasSetTextAction() and hasText("https://")).performTextReplacement("https://example.org/recipes")
        compose.onNode(hasSetTextAction() and hasText("Link title")).performTextReplacement("Recipes")
        compose.onNodeWithText("Done").performClick()
        post("example.org/recipes")
        val posted = myPosts().single()
        // The title becomes the post's text, and the URL is stored on its link.
        assertEquals("Recipes" to "https://example.org/recipes", posted.text to posted.link?.url)
    }

    @Test
    fun j64APostSharedWithBobIsHiddenFromCarol() {
        val carol = PeerCore.register(context, server, "carol")
        carol.sendText(me, "hello")
        // carol becomes a contact the same way as bob, so she would see an unrestricted post.
        runBlocking { waitUntil { AioaCore.call("contact.list").toString().contains(carol.userId) } }
        openMoments()
        longPressPost()
        compose.onNode(hasSetTextAction()).performTextReplacement("for bob only")
        compose.onNodeWithText("Who can see").performClick()
        compose.onNodeWithText("Share with").performClick()
        compose.onNodeWithText("Select friends").performClick()
        waitForText("carol")
        compose.onNodeWithText("bob").performClick()
        compose.onNodeWithText("Done").performClick()
        // The count line confirms that only bob is selected before the dialogs close.
        waitForText("1 friends selected")
        compose.onNodeWithText("Done").performClick()
        post("for bob only")
        assertTrue(bob.timeline().any { it.text == "for bob only" })
        // carol's own timeline must not contain the post.
        assertFalse(carol.timeline().any { it.text == "for bob only" })
    }

    @Test
    fun j68FavoritingAnImagePostKeepsASnapshotWithTheImage() {
        val photo = png("beach.png")
        bob.publishPhoto("beach day", photo)
        openMoments()
        waitForText("beach day")
        // A long press on the post's text opens the menu that offers "Favorite".
        compose.onNodeWithText("beach day").performTouchInput { longClick() }
        waitForText("Favorite")
        compose.onNodeWithText("Favorite").performClick()
        eventually { runBlocking { FavoriteRepository.list() }.isNotEmpty() }
        val folder = File(context.filesDir, "favorites/${runBlocking { FavoriteRepository.list() }.single().favId}")
        // The snapshot lives in favorites/<favId>, and some file under it must match the photo
        // byte for byte.
        assertTrue(folder.walk().any { it.isFile && it.readBytes().contentEquals(photo.readBytes()) })
    }

    @Test
    fun j69APeersNameOpensTheirPostsOnly() {
        runBlocking { MomentRepository.publish("my own news", emptyList()) }
        bob.publish("bob's news")
        openMoments()
        // The author's name comes after the post, once the names are read.
        compose.waitUntilAtLeastOneExists(hasText("bob") and hasClickAction(), 10_000)
        // Opens bob's page; the wait that follows passes once my post is gone from it.
        compose.onAllNodes(hasText("bob") and hasClickAction()).onFirst().performClick()
        compose.waitUntilDoesNotExist(hasText("my own news"), 10_000)
        waitForText("bob's news")
    }

    @Test
    fun j70ACroppedCoverIsShown() {
        openMoments()
        // The cover offers a change once the feed knows it is mine.
        waitForText("Tap to change cover")
        compose.onNodeWithText("Tap to change cover").performClick()
        answerPicker(png("cover.png"), Uri.fromFile(File(context.cacheDir, "cover.png")))
        waitForText("Adjust cover")
        // "Done" counts as enabled only when its semantics have no Disabled entry.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Done") and hasClickAction()).fetchSemanticsNodes().any { n -> n.config.getOrNull(SemanticsProperties.Disabled) == null } }
        compose.onNodeWithText("Done").performClick()
        compose.waitUntilDoesNotExist(hasText("Tap to change cover"), 10_000)
        // coverPath must give the path of a file that exists.
        assertTrue(File(runBlocking { MomentRepository.coverPath(me) }!!).isFile)
    }

    @Test
    fun j71TheBellListsInteractionsAndOneOpensItsPost() {
        val garden = runBlocking { MomentRepository.publish("my garden", emptyList()) }
        runBlocking { MomentRepository.publish("my kitchen", emptyList()) }
        openMoments()
        waitForText("my kitchen")
        // bob's comment arrives after the feed has loaded, so the bell shows a new interaction.
        bob.rpc("moment.comment", buildJsonObject { put("postId", garden); put("text", "lovely roses") })
        waitForLabel("Interactions")
        compose.onNodeWithContentDescription("Interactions").performClick()
        waitForText("commented on your post")
        compose.onNodeWithText("bob commented on your post").performClick()
        // Opening the interaction shows only the garden post, so "my kitchen" leaves the screen.
        compose.waitUntilDoesNotExist(hasText("my kitchen"), 10_000)
        waitForText("my garden")
        waitForText("：lovely roses")
    }

    @Test
    fun j72TheViewerSavesAMomentPhoto() {
        bob.publishPhoto("city lights", png("city.png"))
        openMoments()
        waitForLabel("Image preview")
        compose.onNodeWithContentDescription("Image preview").performClick()
        // The "More" inside the viewer dialog is picked so that any other "More" node is skipped.
        compose.onNode(hasContentDescription("More") and hasAnyAncestor(isDialog())).performClick()
        waitForText("Save to Photos")
        compose.onNodeWithText("Save to Photos").performClick()
        // Success shows as a toast, read through ShadowToast.
        compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == "Saved" }
    }

    @Test
    fun aFailedPublishKeepsTheDraftForTheNextTry() {
        openMoments()
        longPressPost()
        compose.onNode(hasSetTextAction()).performTextReplacement("second try")
        // The server is unreachable only for this Post tap, then restored.
        ChatServer.of(server).reachable = false
        compose.onNodeWithText("Post").performClick()
        waitForText("Your draft has been kept")
        ChatServer.of(server).reachable = true
        longPressPost()
        compose.onNode(hasSetTextAction() and hasText("second try")).assertExists()
        // The composer already shows "second try", so waiting for that text would pass at once;
        // the post helper waits for "Just now" instead.
        post("Just now")
        assertEquals(listOf("second try"), myPosts().map { it.text })
    }

    @Test
    fun albumPagingStopsAtAShortPage() {
        // Publishes posts "note 0" to "note 60", with a 1 ms pause between publishes.
        repeat(61) { bob.publish("note $it"); Thread.sleep(1) }
        openMoments()
        waitForText("note 60")
        compose.waitUntilAtLeastOneExists(hasText("bob") and hasClickAction(), 10_000)
        compose.onAllNodes(hasText("bob") and hasClickAction()).onFirst().performClick()
        val list = compose.onNode(hasScrollToIndexAction())
        // performScrollToNode throws until "Load more" exists, so runCatching turns each attempt
        // into a yes or no for eventually.
        eventually { runCatching { list.performScrollToNode(hasText("Load more")) }.isSuccess }
        compose.onNodeWithText("Load more").performClick()
        list.performScrollToNode(hasText("note 0"))
        waitForText("note 0")
        // After one "Load more" reaches "note 0", no further "Load more" may be shown.
        compose.onAllNodes(hasText("Load more")).fetchSemanticsNodes().let { assertTrue(it.isEmpty()) }
    }
}
