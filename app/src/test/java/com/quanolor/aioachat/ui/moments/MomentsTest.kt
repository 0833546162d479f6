package com.quanolor.aioachat.ui.moments

import android.content.Context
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
    private val server = "https://moments-ui-${System.nanoTime()}.test.example"
    private lateinit var me: String
    private lateinit var bob: PeerCore
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun signUp() = runBlocking {
        AioaCore.start(context, server, debug = false)
        me = SessionRepository.register(inviteCode = "welcome", username = "alice").userId.value
        bob = PeerCore.register(context, server, "bob")
        bob.sendText(me, "hi")
        waitUntil { AioaCore.call("contact.list").toString().contains(bob.userId) }
    }

    /**
     * The activity goes, and with it the feed's view model, which would otherwise acknowledge the next test's posts;
     * the app's work in flight finishes (see settle), so the next test's core starts clean.
     */
    @After
    fun tearDown() {
        if (::scenario.isInitialized) scenario.close()
        settle()
    }

    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text, substring = true), 10_000)

    private fun waitForLabel(label: String) = compose.waitUntilAtLeastOneExists(hasContentDescription(label, substring = true), 10_000)

    private fun openDiscover() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("发现")
        compose.onNodeWithText("发现").performClick()
        waitForText("Moments")
    }

    private fun openMoments() {
        openDiscover()
        compose.onNodeWithText("Moments").performClick()
        waitForLabel("Post to Moments")
    }

    private fun PeerCore.publish(text: String): String =
        rpc("moment.publish", buildJsonObject { put("text", text) }).getValue("postId").jsonPrimitive.content

    private fun PeerCore.timeline(): List<MomentPostDto> =
        rpcJson.decodeFromJsonElement(MomentTimelineResult.serializer(), rpc("moment.timeline", JsonObject(emptyMap()))).posts

    private fun myPosts() = runBlocking { MomentRepository.timeline() }

    /** The post's "more" button: the one control of a card with neither text nor label. */
    private fun openActions() {
        compose.onAllNodes(
            hasClickAction() and SemanticsMatcher("no text or label") {
                it.config.getOrNull(SemanticsProperties.Text) == null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null
            },
        ).onFirst().performClick()
    }

    @Test
    fun j63PeerPostAndLikeShowTheDiscoverDotAndTheFeedListsThePost() {
        val mine = runBlocking { MomentRepository.publish("my garden", emptyList()) }
        bob.publish("sunset over the bay")
        bob.rpc("moment.setLike", buildJsonObject { put("postId", mine); put("liked", true) })
        runBlocking { waitUntil { MomentRepository.reminder().activityUnread > 0 } }
        openDiscover()
        waitForLabel("New Moments activity")
        compose.onNodeWithText("Moments").performClick()
        waitForText("sunset over the bay")
        // bob as the author of his post and as the one who liked mine.
        assertEquals(2, compose.onAllNodes(hasText("bob")).fetchSemanticsNodes().size)
        compose.onNodeWithText("my garden").assertExists()
    }

    @Test
    fun j64ALongPressOpensTheTextComposerAndThePostIsListed() {
        openMoments()
        compose.onNodeWithContentDescription("Post to Moments").performTouchInput { longClick() }
        waitForText("Text post")
        compose.onNode(hasSetTextAction()).performTextReplacement("first light")
        compose.onNodeWithText("Post").performClick()
        waitForText("first light")
        compose.onNodeWithText("Just now").assertExists()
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
        compose.waitUntil(10_000) { myPosts().single().likes == listOf(me) }
        waitForText("alice")
        openActions()
        waitForText("Unlike")
        compose.onNodeWithText("Unlike").performClick()
        compose.waitUntil(10_000) { myPosts().single().likes.isEmpty() }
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
        waitForText("：nice pace")
        // bob answers; a tap on his comment replies to it.
        bob.rpc("moment.comment", buildJsonObject { put("postId", postId); put("text", "thanks") })
        waitForText("：thanks")
        compose.onNodeWithText("：thanks").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("see you sunday")
        compose.onNodeWithContentDescription("Send").performClick()
        waitForText("：see you sunday")
        val thanks = myPosts().single().comments.first { it.text == "thanks" }
        assertEquals(thanks.commentId, myPosts().single().comments.first { it.text == "see you sunday" }.replyTo)
        // My own comment opens Copy and Delete.
        compose.onNodeWithText("：nice pace").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntilDoesNotExist(hasText("：nice pace"), 10_000)
        assertEquals(listOf("thanks", "see you sunday"), myPosts().single().comments.map { it.text })
    }

    @Test
    fun j67DeletingMyPostAsksFirst() {
        runBlocking { MomentRepository.publish("old news", emptyList()) }
        openMoments()
        waitForText("old news")
        compose.onNodeWithContentDescription("Delete").performClick()
        waitForText("Delete this post?")
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("old news").assertExists()
        compose.onNodeWithContentDescription("Delete").performClick()
        waitForText("Delete this post?")
        compose.onAllNodes(hasText("Delete")).onFirst().performClick()
        compose.waitUntilDoesNotExist(hasText("old news"), 10_000)
        assertTrue(myPosts().isEmpty())
    }
}
