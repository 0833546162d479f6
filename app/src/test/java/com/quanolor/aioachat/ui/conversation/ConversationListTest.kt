package com.quanolor.aioachat.ui.conversation

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ConversationDto
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Chats tab as a user meets it: browsing and searching, the swipe actions, the starred drawer. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ConversationListTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = "https://conversation-list-${System.nanoTime()}.test.example"
    private lateinit var bob: PeerCore
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** alice is signed in; bob, then carol, wrote to her; the app shows its Chats tab. */
    @Before
    fun startWithTwoChats() {
        AioaCore.start(context, server, debug = false)
        val me = runBlocking { SessionRepository.register("welcome", "alice") }.userId.value
        bob = PeerCore.register(context, server, "bob").apply { sendText(me, "hi from bob") }
        Thread.sleep(10)
        PeerCore.register(context, server, "carol").sendText(me, "hi from carol")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("hi from carol")
        waitForText("hi from bob")
    }

    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text), 10_000)

    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    private fun top(text: String) = compose.onNodeWithText(text).getUnclippedBoundsInRoot().top

    private fun bobsConversation(): ConversationDto =
        runBlocking { ConversationRepository.list() }.single { it.peerUserId?.value == bob.userId }

    private fun swipeBob() {
        compose.onNodeWithText("bob").performTouchInput { swipeLeft() }
        waitForText(PIN)
    }

    @Test
    fun newestChatFirstSearchNarrowsAndATapOpensTheChat() {
        assertTrue(top("carol") < top("bob"))
        compose.onNode(hasSetTextAction()).performTextInput("car")
        compose.waitUntilDoesNotExist(hasText("bob"), 5_000)
        compose.onNodeWithText("carol").performClick()
        // The chat screen: carol's chat with her message, the list gone.
        compose.waitUntilDoesNotExist(hasText("Search chats"), 5_000)
        waitForText("hi from carol")
        back()
        waitForText("hi from carol")
    }

    @Test
    fun pinPutsBobOnTop() {
        swipeBob()
        compose.onNodeWithText(PIN).performClick()
        compose.waitUntil(5_000) { top("bob") < top("carol") }
        assertTrue(bobsConversation().pinned)
        waitForText("Unpin")
    }

    @Test
    fun muteShowsTheMutedBell() {
        swipeBob()
        compose.onNodeWithText("Mute notifications").performClick()
        compose.waitUntilAtLeastOneExists(hasContentDescription("Muted"), 5_000)
        assertTrue(bobsConversation().muted)
    }

    @Test
    fun clearHistoryAfterConfirmingEmptiesTheChat() {
        swipeBob()
        compose.onNodeWithText("Clear chat history").performClick()
        waitForText("Clear chat history?")
        compose.onNodeWithText("Clear").performClick()
        waitForText("No messages yet")
        assertEquals(emptyList<Any>(), runBlocking { ChatRepository.messages(bobsConversation().convId.value) })
        compose.onNodeWithText("hi from carol").assertExists()
    }

    @Test
    fun aFailedClearShowsTheCoresErrorInTheDialog() {
        swipeBob()
        compose.onNodeWithText("Clear chat history").performClick()
        waitForText("Clear chat history?")
        // The conversation goes away (another device) while the confirmation is open.
        runBlocking { ConversationRepository.clearAll() }
        compose.waitUntilDoesNotExist(hasText("hi from bob"), 5_000)
        compose.onNodeWithText("Clear").performClick()
        compose.waitUntilAtLeastOneExists(hasText("no conversation", substring = true), 5_000)
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText("no conversation", substring = true).assertDoesNotExist()
    }

    @Test
    fun aTapOnAnOpenRowOnlyClosesIt() {
        swipeBob()
        compose.onNodeWithText("bob").performClick()
        compose.waitUntilDoesNotExist(hasText(PIN), 5_000)
        // Still the list: the tap closed the row instead of opening the chat.
        compose.onNodeWithText("Search chats").assertExists()
        compose.onNodeWithText("bob").performClick()
        compose.waitUntilDoesNotExist(hasText("Search chats"), 5_000)
    }

    @Test
    fun starredDrawerOpensBobsChatAndUnstarsHim() {
        runBlocking { ContactRepository.setStarred(UserId(bob.userId), true) }
        compose.onNodeWithContentDescription("Open starred").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("bob")).fetchSemanticsNodes().size == 2 }
        assertEquals(1, compose.onAllNodes(hasText("carol")).fetchSemanticsNodes().size)
        // The drawer's row (drawn first, under the list) opens bob's chat and closes the drawer.
        compose.onAllNodes(hasText("bob"))[0].performClick()
        compose.waitUntilDoesNotExist(hasText("Search chats"), 5_000)
        back()
        waitForText("Search chats")
        compose.onNodeWithContentDescription("Open starred").performClick()
        compose.onNodeWithText("Edit").performClick()
        compose.onNodeWithContentDescription("Remove from starred").performClick()
        waitForText("Nothing starred yet")
        runBlocking { waitUntil { !ContactRepository.get(UserId(bob.userId)).starred } }
    }

    private companion object {
        const val PIN = "Pin"
    }
}
