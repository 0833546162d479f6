/*
 * Runs the real app on a phone configuration to exercise the Contacts tab end to end. Before each
 * test, the core is started against a server address unique to the test, alice is registered
 * through SessionRepository, and bob is registered as a PeerCore. Each test then launches
 * MainActivity through openContacts and drives it with Compose semantics queries. Outcomes are
 * checked on screen and through ContactRepository. Stored changes are polled with waitUntil
 * instead of being read once.
 */
package com.quanolor.aioachat.ui.contacts

import com.quanolor.aioachat.call.settle
import org.junit.After
import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config

/** The Contacts tab as a user meets it: the list, a contact's pages, adding a friend, note, tags, star and safety number. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ContactsTest {
    /**
     * The rule sets no content of its own; the composition comes from the MainActivity that
     * openContacts launches.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * nanoTime makes the address differ from one test instance to the next, so each test's
     * registrations and ChatServer.of lookups use a server name no other test has used.
     */
    private val server = "https://contacts-${System.nanoTime()}.test.example"
    private lateinit var me: String
    private lateinit var bob: PeerCore
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    /** alice is signed in; bob has an account but has not written to her yet. */
    @Before
    fun registerAliceAndBob() {
        // The core must be running before any repository call, so start comes before alice
        // registers.
        AioaCore.start(context, server, debug = false)
        // Holds alice's user id as a string, the form PeerCore.sendText and the rpc parameters
        // take.
        me = runBlocking { SessionRepository.register("welcome", "alice") }.userId.value
        bob = PeerCore.register(context, server, "bob")
    }

    /** Starts the app on the Contacts tab; with [bobWrites] bob first writes to alice, which makes him a contact. */
    private fun openContacts(bobWrites: Boolean = true) {
        // bob writes before the activity launches, so he is already a contact when the list first
        // loads.
        if (bobWrites) bob.sendText(me, "hi from bob")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitForText("通讯录")
        compose.onNodeWithText("通讯录").performClick()
        // File Transfer Assistant is in the list even with no friends, so it shows the tab has
        // loaded when bob has not written.
        waitForText("File Transfer Assistant")
        if (bobWrites) waitForText("bob")
    }

    /**
     * Ten seconds leaves room for the core and the peer to finish their network round trips.
     */
    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text), 10_000)

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Goes through the activity's back dispatcher, the same path as the system back button.
     */
    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /**
     * The top edge in root coordinates, so a smaller value is higher on screen. It fails unless
     * exactly one node has this text.
     */
    private fun top(text: String) = compose.onNodeWithText(text).getUnclippedBoundsInRoot().top

    /** The chat route shows the conversation's title alone: no tab bar, no contact pages. */
    private fun waitForChatWith(name: String) {
        // The tab bar's label disappearing is what separates the chat route from the contact
        // pages, which can also show the name.
        compose.waitUntilDoesNotExist(hasText("通讯录"), 10_000)
        waitForText(name)
    }

    private fun addFriend(input: String) {
        compose.onNodeWithContentDescription("Add friend").performClick()
        // The Add friend page is expected to have exactly one text field.
        compose.onNode(hasSetTextAction()).performTextInput(input)
        click("Start chat")
    }

    /**
     * Reads the stored contact directly, bypassing the UI, so assertions check what was saved
     * rather than what is drawn.
     */
    private fun bobContact() = runBlocking { ContactRepository.get(UserId(bob.userId)) }

    @Test
    fun listShowsBobNotMeAndOpensHisProfileAndChat() {
        openContacts()
        // alice never lists herself, and the counter counts only bob, not File Transfer Assistant.
        compose.onNodeWithText("alice").assertDoesNotExist()
        waitForText("1 contacts")
        click("bob")
        waitForText("Message")
        click("Profile")
        waitForText("Note and tags")
        back()
        click("Message")
        waitForChatWith("bob")
    }

    @Test
    fun addFriendByIdOrCardOpensTheChatAndRejectsOtherInput() {
        val carol = PeerCore.register(context, server, "carol")
        openContacts(bobWrites = false)
        // A raw 32-hex id is accepted, and the chat opens with bob's name.
        addFriend(bob.userId)
        waitForChatWith("bob")
        back()
        back()
        waitForText("bob")
        // The chats "+" menu opens the same page; the chat replaces it.
        click("聊天")
        compose.onNodeWithContentDescription("More actions").performClick()
        click("Add friend")
        compose.onNode(hasSetTextAction()).performTextInput("aioachat-user:1:${carol.userId}")
        click("Start chat")
        waitForChatWith("carol")
        back()
        waitForText("Search chats")
        click("通讯录")
        // The first input is not an id at all. The second is well formed but belongs to no
        // account. Both must end in the error dialog, and back then leaves the Add friend page.
        for (input in listOf("hello", "0123456789abcdef0123456789abcdef")) {
            addFriend(input)
            waitForText("Couldn't add friend")
            click("OK")
            back()
        }
        // Only bob and carol were added, so the rejected inputs left no contacts behind.
        waitForText("2 contacts")
        assertEquals(listOf("bob", "carol"), runBlocking { ContactRepository.list() }.map { it.username })
    }

    @Test
    fun noteAndTagsShowInTheListAndProfile() {
        openContacts()
        click("bob")
        compose.onNodeWithContentDescription("Edit note").performClick()
        // Each field is picked out by its label text plus the ability to take text.
        compose.onNode(hasSetTextAction() and hasText("Note name")).performTextInput("Bobby")
        compose.onNode(hasSetTextAction() and hasText("Tags")).performTextInput("work, friends")
        click("Save")
        waitForText("Bobby")
        // Waits until the tags are stored before opening the profile that shows them.
        runBlocking { waitUntil { bobContact().tags.isNotEmpty() } }
        click("Profile")
        waitForText("work, friends")
        back()
        back()
        waitForText("Bobby")
        // Once a note is set, the list shows it in place of the username.
        compose.onNodeWithText("bob").assertDoesNotExist()
        // The single input "work, friends" is stored as two tags, split at the comma and trimmed.
        assertEquals(listOf("work", "friends"), bobContact().tags)
    }

    @Test
    fun starredFriendMovesBobUnderTheStarredHeader() {
        openContacts()
        click("bob")
        compose.onNodeWithContentDescription("Contact settings").performClick()
        // The settings page is expected to have one toggle, the star switch.
        compose.onNode(isToggleable()).performClick()
        runBlocking { waitUntil { bobContact().starred } }
        back()
        back()
        waitForText("Starred")
        // Starred bob sits below the Starred header, and no B section is left, since starred
        // contacts appear only under Starred.
        assertTrue(top("Starred") < top("bob"))
        compose.onNodeWithText("B").assertDoesNotExist()
        click("bob")
        compose.onNodeWithContentDescription("Contact settings").performClick()
        compose.onNode(isToggleable()).performClick()
        runBlocking { waitUntil { !bobContact().starred } }
        back()
        back()
        // Unstarring puts bob back under his letter and removes the then-empty Starred section.
        waitForText("B")
        assertTrue(top("B") < top("bob"))
        compose.onNodeWithText("Starred").assertDoesNotExist()
    }

    @Test
    fun tagsListBobUnderEachOfHisTags() {
        openContacts()
        // The details are set through the repository, not the UI. The list still picks them up and
        // shows the note.
        runBlocking { ContactRepository.setDetails(UserId(bob.userId), "Bobby", listOf("work", "friends")) }
        waitForText("Bobby")
        click("Tags")
        waitForText("work")
        // friends sorts above work, unlike the order in which the tags were given.
        assertTrue(top("friends") < top("work"))
        // bob is listed once under each of his two tags.
        assertEquals(2, compose.onAllNodes(hasText("Bobby")).fetchSemanticsNodes().size)
    }

    @Test
    fun safetyNumberMatchesBobsOwnIsVerifiedAndAcknowledgesHisNewIdentity() {
        openContacts()
        // Computes the safety number from bob's side: his own fingerprint and alice's fingerprint
        // as he sees it, combined and split into groups. Every group must then appear on alice's
        // screen.
        val bobsOwn = run {
            val mine = bob.rpc("session.identity").getValue("fingerprint").jsonPrimitive.content
            val alices = bob.rpc("contact.safetyNumber", buildJsonObject { put("userId", me) })
                .getValue("peerFingerprint").jsonPrimitive.content
            SafetyNumber.groups(SafetyNumber.combine(mine, alices))
        }
        assertEquals(12, bobsOwn.size)
        click("bob")
        click("Profile")
        click("Safety number")
        bobsOwn.forEach(::waitForText)
        click("Mark as verified")
        // Marking as verified must reach the stored contact before the badge is checked.
        runBlocking { waitUntil { bobContact().verified } }
        click("Close")
        back()
        compose.waitUntilAtLeastOneExists(hasContentDescription("Verified"), 5_000)
        back()

        // bob reinstalls; adding him again fetches his new identity, which his pages then flag.
        ChatServer.of(server).reinstall(bob.userId)
        // Adding bob again fetches his new identity.
        addFriend(bob.userId)
        waitForChatWith("bob")
        back()
        back()
        click("bob")
        waitForText("The safety number has changed. Verify it before sending sensitive messages.")
        // The changed identity clears the earlier verification.
        assertFalse(bobContact().verified)
        click("Profile")
        click("Safety number")
        click("I have checked the new safety number")
        // Acknowledging the new number clears the stored flag, and the button then goes away.
        runBlocking { waitUntil { !bobContact().identityChanged } }
        compose.waitUntilDoesNotExist(hasText("I have checked the new safety number"), 5_000)
    }

    @Test
    fun aMessageFromBobsNewIdentityRaisesTheAlertAndFlagsHisSafetyNumber() {
        // Here the change reaches alice through an incoming message instead of through Add friend.
        openContacts()
        ChatServer.of(server).reinstall(bob.userId)
        bob.sendText(me, "reinstalled")
        // The alert names bob by the first 8 characters of his user id.
        waitForText("The safety number of ${bob.userId.take(8)} has changed.")
        click("bob")
        click("Profile")
        click("Safety number")
        waitForText("I have checked the new safety number")
        waitForText("Safety number changed")
    }
}
