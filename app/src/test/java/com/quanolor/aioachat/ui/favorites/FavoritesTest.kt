/*
 * Drives the favorites screens through the real MainActivity under Robolectric against a core
 * started per test on a server URL made unique by System.nanoTime(). Before each test alice signs
 * up. Helpers then seed favorites straight through FavoriteRepository, walk the UI by visible
 * text, and read the outcome back from the repository, the files directory or a second registered
 * core (PeerCore). The order is fixed: seed data first, then openFavorites, which launches the
 * activity. A test that forwards builds bob's chat with bobWithAChat before opening the screen.
 */
package com.quanolor.aioachat.ui.favorites

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.call.settle
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.FavoriteDraft
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.FavoriteRepository
import com.quanolor.aioachat.core.data.repository.GroupRepository
import com.quanolor.aioachat.core.data.repository.MomentRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Favorites as a user meets them from Me → Favorites: browsing, searching, tags, notes, deleting and forwarding. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class FavoritesTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A new URL per instance keeps each test's accounts and messages apart from every other
     * test's.
     */
    private val server = "https://favorites-${System.nanoTime()}.test.example"
    private lateinit var me: String

    @Before
    fun signUp() {
        AioaCore.start(context, server, debug = false)
        // Holds alice's user id, which peers use to write to her.
        me = runBlocking { SessionRepository.register("welcome", "alice") }.userId.value
    }

    /**
     * Stores a text favorite directly, without the UI, and returns the stored favorite.
     */
    private fun note(body: String, tags: List<String> = emptyList()) =
        runBlocking { FavoriteRepository.add(FavoriteDraft(kind = "text", body = body, tags = tags)) }

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    /**
     * Waits up to ten seconds for a node containing this text to appear; fails the test if it
     * never does.
     */
    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text), 10_000)

    /**
     * Launches the app, opens the "我" tab, then its Favorites entry. The call returns once "Write
     * a note" shows, which marks the favorites list as loaded.
     */
    private fun openFavorites() {
        ActivityScenario.launch(MainActivity::class.java)
        waitForText("我")
        compose.onNodeWithText("我").performClick()
        waitForText("Favorites")
        compose.onNodeWithText("Favorites").performClick()
        waitForText("Write a note")
    }

    /**
     * Finds the editable field whose text includes [label] and replaces its whole content. It does
     * not append.
     */
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)

    /** From a favorite's detail: Delete, then Delete again in the confirmation. */
    private fun deleteAfterConfirming() {
        compose.onNodeWithText("Delete").performClick()
        waitForText("Delete this favorite?")
        compose.onNodeWithText("Delete").performClick()
    }

    /** From a favorite's detail: Forward, the chat titled [chat], Send. */
    private fun forwardTo(chat: String) {
        compose.onNodeWithText("Forward").performClick()
        waitForText(chat)
        compose.onNodeWithText(chat).performClick()
        compose.onNodeWithText("Send").performClick()
    }

    /** bob, who has written to alice; the chat is in her list. */
    private fun bobWithAChat(): PeerCore = PeerCore.register(context, server, "bob").apply {
        // Sending makes alice's core create the chat. The wait blocks until her conversation list
        // has a chat titled "bob", so later UI steps can find it.
        sendText(me, "hi")
        runBlocking { waitUntil { ConversationRepository.list().any { it.title == "bob" } } }
    }

    /** The messages this peer's core holds in the chat that alice's list titles [chat]. */
    private fun PeerCore.messageBodies(chat: String = "bob"): List<String> {
        // The conversation id comes from alice's list but is queried on this peer's core, so the
        // test relies on both cores using the same id for the chat.
        val convId = runBlocking { ConversationRepository.list() }.first { it.title == chat }.convId.value
        // Each message is turned into its whole JSON text, so callers check for a body with a
        // substring test.
        return rpc("chat.messages", buildJsonObject { put("convId", convId) }).getValue("messages").jsonArray.map { it.toString() }
    }

    /** A favorite of alice's own moment with one image: its snapshot sits in files/favorites/<favId>/. */
    private fun momentFavorite(): File = runBlocking {
        // Three arbitrary bytes stand in for the picture; only the file's path is handed to the
        // core.
        val image = File(context.cacheDir, "beach.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        MomentRepository.publish("beach day", listOf(image.path))
        // single() holds because alice has published exactly this one moment in the test.
        val favorite = FavoriteRepository.addMoment(MomentRepository.timeline().single())
        // Asserts the snapshot exists before returning, so a later check that the folder is gone
        // actually shows the delete removing it.
        File(context.filesDir, "favorites/${favorite.favId}").also { assertTrue(File(it, "snapshot.json").isFile) }
    }

    @Test
    fun twoNotesAreListedASearchNarrowsThemAndClearingListsBoth() {
        note("apples from the market")
        note("call the plumber")
        openFavorites()
        waitForText("apples from the market")
        waitForText("call the plumber")
        // The list's one field is its search.
        compose.onNode(hasSetTextAction()).performTextReplacement("plumber")
        // Searching "plumber" hides the other note. Clearing the search afterwards must bring both
        // notes back.
        compose.waitUntilDoesNotExist(hasText("apples from the market"), 5_000)
        compose.onNodeWithText("call the plumber").assertExists()
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        waitForText("apples from the market")
        compose.onNodeWithText("call the plumber").assertExists()
    }

    @Test
    fun anAddedTagShowsOnTheRowAndIsStored() {
        note("team offsite")
        openFavorites()
        waitForText("team offsite")
        compose.onNodeWithText("team offsite").performClick()
        // Opening the row leads to the detail, where the tag is typed and added; "#work" there is
        // the new chip.
        type("Tag name", "work")
        compose.onNodeWithText("Add tag").performClick()
        waitForText("#work")
        compose.onNodeWithText("Close").performClick()
        // After Close, "#work" appears again on the list row.
        waitForText("#work")
        compose.onNodeWithText("team offsite").assertExists()
        // The repository must hold exactly this one tag, stored without the "#".
        assertEquals(listOf("work"), runBlocking { FavoriteRepository.list() }.single().tags)
    }

    @Test
    fun deletingAfterConfirmingRemovesTheFavorite() {
        note("old receipt")
        openFavorites()
        waitForText("old receipt")
        compose.onNodeWithText("old receipt").performClick()
        deleteAfterConfirming()
        // Waits for the row to leave the list, then checks that storage is empty too, not just the
        // screen.
        compose.waitUntilDoesNotExist(hasText("old receipt"), 5_000)
        assertEquals(emptyList<Any>(), runBlocking { FavoriteRepository.list() })
    }

    @Test
    fun aWrittenNoteIsListedAndEditingKeepsOneFavoriteWithTheNewText() {
        openFavorites()
        compose.onNodeWithText("Write a note").performClick()
        type("Content", "buy milk")
        compose.onNodeWithText("Save").performClick()
        // The editor is gone once no "Save" button remains.
        compose.waitUntilDoesNotExist(hasText("Save"), 5_000)
        waitForText("buy milk")
        compose.onNodeWithText("buy milk").performClick()
        compose.onNodeWithText("Edit").performClick()
        waitForText("Edit favorite")
        type("Content", "buy oat milk")
        compose.onNodeWithText("Save").performClick()
        // Back on the detail, which shows the stored copy.
        compose.waitUntilDoesNotExist(hasText("Edit favorite"), 5_000)
        waitForText("buy oat milk")
        // Editing must replace the body of the one favorite rather than add a second one.
        assertEquals(listOf("buy oat milk"), runBlocking { FavoriteRepository.list() }.map { it.body })
    }

    @Test
    fun aNoteForwardedToAChatReachesThePeer() {
        val bob = bobWithAChat()
        note("see you at five")
        openFavorites()
        waitForText("see you at five")
        compose.onNodeWithText("see you at five").performClick()
        forwardTo("bob")
        // Polls bob's core until the forwarded text is among his messages in the chat with alice.
        compose.waitUntil(5_000) { bob.messageBodies().any { "see you at five" in it } }
    }

    @Test
    fun aNoteForwardedToAGroupReachesItsMembers() {
        val bob = bobWithAChat()
        // bob is a member of the group "Trip", which appears among the forward targets.
        runBlocking { GroupRepository.create("trip", "Trip", listOf(UserId(bob.userId))) }
        note("meet at the station")
        openFavorites()
        waitForText("meet at the station")
        compose.onNodeWithText("meet at the station").performClick()
        forwardTo("Trip")
        // The group message is read from bob's side of the conversation titled "Trip".
        compose.waitUntil(5_000) { bob.messageBodies("Trip").any { "meet at the station" in it } }
    }

    @Test
    fun deletingAMomentFavoriteRemovesItsSnapshotFolder() {
        val folder = momentFavorite()
        openFavorites()
        // A moment favorite is listed under the label "Moments post".
        waitForText("Moments post")
        compose.onNodeWithText("Moments post").performClick()
        deleteAfterConfirming()
        // The list is back once the favorite and its folder are gone.
        waitForText("Write a note")
        assertFalse(folder.exists())
    }

    @Test
    fun aMomentWhoseSnapshotIsUnreadableIsNotForwarded() {
        val bob = bobWithAChat()
        // Overwrites the snapshot with text that is not valid JSON.
        File(momentFavorite(), "snapshot.json").writeText("{not json")
        openFavorites()
        waitForText("Moments post")
        compose.onNodeWithText("Moments post").performClick()
        forwardTo("bob")
        // Forwarding must show this error instead of sending anything.
        waitForText("Couldn't read this saved Moments post.")
        // Only bob's own "hi" is in the chat, so nothing was forwarded.
        assertEquals(1, bob.messageBodies().size)
    }

    @Test
    fun searchMatchesATagWhateverItsCase() {
        val tagged = note("quarterly report", listOf("Urgent"))
        note("urgency is not a tag here")
        // "urgent" is not in "urgency", so only the favorite tagged "Urgent" can match. The
        // query's mixed case shows the tag match ignores case.
        assertEquals(listOf(tagged.favId), runBlocking { FavoriteRepository.search("uRGENT") }.map { it.favId })
    }
}
