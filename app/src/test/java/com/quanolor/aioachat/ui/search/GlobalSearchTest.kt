/*
 * Tests global search end to end. startOnSearch starts the core on a server address unique to the
 * test instance and registers alice. Bob then sends alice "lunch" and publishes a moment, and
 * alice saves a favorite mentioning lunch. After that, MainActivity is opened on Discover →
 * Search. Each test types into the one text field and checks which result sections appear or
 * vanish and where a result leads.
 */
package com.quanolor.aioachat.ui.search

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.call.settle
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.model.FavoriteDraft
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.FavoriteRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Discover → Search: one query over contacts, chats, messages, favorites and moments. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class GlobalSearchTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * nanoTime gives each test instance its own server address, so users and data from other tests
     * are absent.
     */
    private val server = "https://global-search-${System.nanoTime()}.test.example"

    /** bob wrote "lunch" to alice and posted a moment; alice keeps a note about it; the app shows Discover → Search. */
    @Before
    fun startOnSearch() {
        // The core must be started before register or any repository call.
        AioaCore.start(context, server, debug = false)
        val me = runBlocking { SessionRepository.register("welcome", "alice") }.userId.value
        val bob = PeerCore.register(context, server, "bob")
        bob.sendText(me, "lunch")
        runBlocking {
            // Waits until bob's conversation exists, so his message is stored before anything is
            // searched.
            waitUntil { ConversationRepository.list().any { it.title == "bob" } }
            FavoriteRepository.add(FavoriteDraft(kind = "text", body = "lunch at the harbour"))
        }
        bob.rpc("moment.publish", buildJsonObject { put("text", "lunch with the team") })
        ActivityScenario.launch(MainActivity::class.java)
        // The Discover tab's label; Search is an entry on that tab.
        waitForText("发现")
        compose.onNodeWithText("发现").performClick()
        waitForText("Search")
        compose.onNodeWithText("Search").performClick()
        // The field's placeholder marks the search screen.
        waitForText("Search chats and messages")
    }

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text), 10_000)

    /**
     * Replaces the whole field, so each call runs a fresh query instead of appending to the last
     * one.
     */
    private fun search(query: String) = compose.onNode(hasSetTextAction()).performTextReplacement(query)

    @Test
    fun resultsInEverySectionAndAMessageOpensItsChat() {
        // "bo" matches bob as a contact and as a chat title, giving exactly two "bob" nodes.
        search("bo")
        waitForText("Contacts")
        waitForText("Chats")
        assertEquals(2, compose.onAllNodesWithText("bob").fetchSemanticsNodes().size)
        // "lunch" matches the message, the favorite and the moment but no contact, so the Contacts
        // header must disappear.
        search("lunch")
        waitForText("Chat history")
        for (text in listOf("lunch", "Favorites", "lunch at the harbour", "Moments", "lunch with the team")) waitForText(text)
        compose.onNodeWithText("Contacts").assertDoesNotExist()
        // The message's row, labelled with its chat.
        compose.onNode(hasText("lunch") and hasText("bob")).performClick()
        // The search screen closes, and bob's name on the chat that opens confirms where the row
        // led.
        compose.waitUntilDoesNotExist(hasText("Search chats and messages"), 5_000)
        waitForText("bob")
    }

    @Test
    fun aBlankQueryClearsTheResults() {
        search("lunch")
        waitForText("Chat history")
        // A whitespace-only query counts as blank: results clear, and no "No results" message
        // replaces them.
        search("  ")
        compose.waitUntilDoesNotExist(hasText("Chat history"), 5_000)
        compose.onNodeWithText("No results").assertDoesNotExist()
    }
}
