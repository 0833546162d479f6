/*
 * Tests groups end to end under Robolectric: alice's app and core on one side, and bob's and
 * carol's cores as PeerCore instances on the same per-test server. Each test first registers all
 * three and waits until alice has both as contacts, because the pickers in the tests look for them
 * by name. Actions go through alice's UI or repositories, or through a peer's rpc. Results are
 * then checked on the screen and by polling the peers' own view of the group (conv.list, conv.get,
 * group.view, chat.messages), since changes reach the other cores asynchronously.
 */
package com.quanolor.aioachat.ui.group

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.call.settle
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreException
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.GroupRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Groups as a user meets them: creating one, its info screen and members, and the rules the core keeps. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class GroupTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = "https://groups-${System.nanoTime()}.test.example"
    private lateinit var me: String
    private lateinit var bob: PeerCore
    private lateinit var carol: PeerCore

    /** alice is signed in; bob and carol wrote to her, so both are her contacts. */
    @Before
    fun startWithTwoContacts() {
        AioaCore.start(context, server, debug = false)
        me = runBlocking { SessionRepository.register("welcome", "alice") }.userId.value
        // Each peer's first message to alice makes it one of her contacts.
        bob = PeerCore.register(context, server, "bob").apply { sendText(me, "hi from bob") }
        carol = PeerCore.register(context, server, "carol").apply { sendText(me, "hi from carol") }
        // The later pickers need both contacts to be present first, so setup blocks until there
        // are two.
        runBlocking { waitUntil { ContactRepository.list().size == 2 } }
    }

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    /**
     * Opens the app on its main screen and waits until carol's message shows in the chat list.
     */
    private fun launch() = ActivityScenario.launch(MainActivity::class.java).also { waitForText("hi from carol") }

    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text), 10_000)

    /**
     * Calls a peer rpc that takes only a convId and returns its JSON result.
     */
    private fun PeerCore.group(method: String, convId: String) = rpc(method, buildJsonObject { put("convId", convId) })

    /**
     * Finds [convId] in this peer's conversation list and returns its kind, or null when that core
     * no longer lists it. The `!!` calls fail the test if the response lacks these fields.
     */
    private fun PeerCore.groupKind(convId: String): Int? =
        rpc("conv.list")["conversations"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it["convId"]!!.jsonPrimitive.content == convId }?.get("kind")?.jsonPrimitive?.int

    @Test
    fun newGroupFromThePlusMenuOpensItsChat() {
        launch()
        compose.onNodeWithContentDescription("More actions").performClick()
        compose.onNodeWithText("New group chat").performClick()
        compose.onNode(hasSetTextAction() and hasText("Group name")).performTextInput("Weekend")
        compose.onNodeWithText("bob").performClick()
        compose.onNodeWithText("Create").performClick()
        compose.waitUntilDoesNotExist(hasText("New group chat"), 10_000)
        waitForText("Weekend")
        // single() also checks that exactly one group exists on alice's side.
        val convId = runBlocking { ConversationRepository.list() }.single { it.isGroup }.convId.value
        // bob's core has the group once it lists the conversation with kind 1.
        compose.waitUntil(10_000) { bob.groupKind(convId) == 1 }
    }

    @Test
    fun aGroupBobMadeShowsUnderGroupChatsAndOpensItsChat() {
        // bob creates the group on his core with alice as the only other member.
        val convId = bob.rpc("group.create", GroupRepository.CreateParams.serializer(), GroupRepository.CreateParams("Bob's", listOf(me)))
            .getValue("convId").jsonPrimitive.content
        // Waits until alice's core can view the group, so it is there before the UI opens.
        runBlocking { waitUntil { runCatching { GroupRepository.view(ConversationId(convId)) }.isSuccess } }
        launch()
        // "通讯录" is the contacts tab; its "Group chats" entry lists the groups.
        compose.onNodeWithText("通讯录").performClick()
        compose.onNodeWithText("Group chats").performClick()
        waitForText("Bob's")
        compose.onNodeWithText("Bob's").performClick()
        // Leaving the group list for the chat removes "Group chats" from the screen; the chat
        // still shows the group name.
        compose.waitUntilDoesNotExist(hasText("Group chats"), 10_000)
        waitForText("Bob's")
    }

    @Test
    fun bobsProfileCountsTheGroupInCommonWhoseRowOpensItsChat() {
        // A group that alice and bob share, so bob's profile counts one group in common.
        runBlocking { GroupRepository.create("k", "Team", listOf(UserId(bob.userId))) }
        launch()
        compose.onNodeWithText("通讯录").performClick()
        compose.onNodeWithText("bob").performClick()
        compose.onNodeWithText("Profile").performClick()
        waitForText("Groups in common")
        waitForText("1")
        compose.onNodeWithText("Groups in common").performClick()
        waitForText("Team")
        compose.onNodeWithText("Team").performClick()
        compose.waitUntilDoesNotExist(hasText("Groups in common"), 10_000)
        waitForText("Team")
    }

    /** A group alice made with bob, opened at its info from the chat's top bar. */
    private fun openTeamInfo(): String {
        // Groups created here always contain alice and bob, in that join order.
        val convId = runBlocking { GroupRepository.create("k", "Team", listOf(UserId(bob.userId))) }.value
        // The "conversation_id" extra makes the app open straight into that chat.
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java).putExtra("conversation_id", convId))
        waitForText("Team")
        compose.onNodeWithContentDescription("Chat info").performClick()
        // The info screen has loaded once its rename row and bob's member row show.
        waitForText("Edit group name")
        waitForText("bob")
        return convId
    }

    /** Opens the "⋯" menu of the member row [index] (join order: alice, bob, ...). */
    private fun memberMenu(index: Int) = compose.onAllNodesWithText("⋯")[index].performClick()

    /**
     * Counts matching nodes without failing on zero or several, unlike onNodeWithText.
     */
    private fun count(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size

    @Test
    fun infoListsTheMembersWithTheCreatorAsAdmin() {
        openTeamInfo()
        compose.onNodeWithText("alice").assertExists()
        // Only the creator, alice, carries the Admin tag.
        assertEquals(1, count("Admin"))
    }

    @Test
    fun renameChangesTheNameForEveryMember() {
        val convId = openTeamInfo()
        compose.onNodeWithText("Edit group name").performClick()
        compose.onNode(hasSetTextAction() and hasText("Group name")).performTextReplacement("Renamed")
        compose.onNodeWithText("Save").performClick()
        waitForText("Renamed")
        // The new title must also reach bob's core.
        compose.waitUntil(10_000) { bob.group("conv.get", convId)["title"]?.jsonPrimitive?.content == "Renamed" }
    }

    @Test
    fun addedCarolIsListedAndHasTheGroup() {
        val convId = openTeamInfo()
        compose.onNodeWithText("Add member").performClick()
        waitForText("Add members")
        compose.onNodeWithText("carol").performClick()
        compose.onNodeWithText("Add").performClick()
        compose.waitUntilDoesNotExist(hasText("Add members"), 10_000)
        waitForText("carol")
        // carol's core has the group once it lists it with kind 1.
        compose.waitUntil(10_000) { carol.groupKind(convId) == 1 }
    }

    @Test
    fun removedBobIsGoneAndLosesTheGroup() {
        val convId = openTeamInfo()
        // Index 1 is bob's row, the second member.
        memberMenu(1)
        compose.onNodeWithText("Remove").performClick()
        compose.waitUntilDoesNotExist(hasText("bob"), 10_000)
        // bob's core drops the conversation entirely, so groupKind returns null.
        compose.waitUntil(10_000) { bob.groupKind(convId) == null }
    }

    @Test
    fun bobMadeAdminIsTaggedAndListedAsAdmin() {
        val convId = openTeamInfo()
        memberMenu(1)
        compose.onNodeWithText("Make admin").performClick()
        // The new Admin tag is counted next to alice's; bob's core must list him as admin too.
        compose.waitUntil(10_000) { count("Admin") == 2 }
        compose.waitUntil(10_000) { bob.userId in bob.group("group.view", convId)["admins"]!!.jsonArray.map { it.jsonPrimitive.content } }
    }

    @Test
    fun leavingGoesBackToTheChatsAndDropsTheGroup() {
        val convId = openTeamInfo()
        compose.onNodeWithText("Leave group").performClick()
        waitForText("You will stop receiving messages from this group.")
        // Both the info row and the confirmation's button read "Leave group"; onLast picks the
        // confirmation's button.
        compose.onAllNodesWithText("Leave group").onLast().performClick()
        // carol's chat preview shows that the chat list is back.
        waitForText("hi from carol")
        assertTrue(runBlocking { ConversationRepository.list() }.none { it.isGroup })
        // bob's copy of the group must stop listing alice as a member.
        compose.waitUntil(10_000) { me !in bob.group("group.view", convId)["members"]!!.jsonArray.map { it.jsonPrimitive.content } }
    }

    /** The text messages of the group [convId] on this core, with the mentions each carries. */
    private fun PeerCore.texts(convId: String): List<Pair<String?, List<String>>> =
        group("chat.messages", convId)["messages"]!!.jsonArray.map { it.jsonObject }.map { m ->
            m["body"]?.jsonPrimitive?.content to m["mentions"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        }

    @Test
    fun anAtOffersTheMembersAndThePickedOneGoesOutAsAMention() {
        val convId = runBlocking { GroupRepository.create("k", "Team", listOf(UserId(bob.userId), UserId(carol.userId))) }.value
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java).putExtra("conversation_id", convId))
        waitForText("Team")
        // Typing "@" opens a list of the group's members; carol showing in it proves the list is
        // open before bob is picked.
        compose.onNode(hasSetTextAction()).performTextInput("lunch @")
        waitForText("carol")
        compose.onNodeWithText("bob").performClick()
        compose.onNodeWithText("Send").performClick()
        // The expected message is the text with bob's name filled in after the "@", carrying bob's
        // id as its only mention.
        val sent = "lunch @bob" to listOf(bob.userId)
        // The send waits on the main looper's clock, which runs on while this waits.
        compose.waitUntil(10_000) {
            // Each poll moves the paused main looper's clock 50 ms forward, so work delayed on
            // that looper gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            sent in bob.texts(convId) && sent in carol.texts(convId)
        }
        // bob replies in the group from his own core.
        bob.rpc("group.sendText", GroupRepository.SendTextParams.serializer(), GroupRepository.SendTextParams(convId, "yes"))
        waitForText("yes")
        // alice's chat shows the reply with bob's name as its sender.
        waitForText("bob")
    }

    @Test
    fun aMemberWhoIsNoAdminCanNeitherRemoveNorPromote() {
        // bob creates this group, so he is its admin while alice and carol are plain members.
        val convId = bob.rpc("group.create", GroupRepository.CreateParams.serializer(), GroupRepository.CreateParams("Bob's", listOf(me, carol.userId)))
            .getValue("convId").jsonPrimitive.content
        val id = ConversationId(convId)
        runBlocking { waitUntil { runCatching { GroupRepository.view(id) }.isSuccess } }
        // As a non-admin, alice is refused by the core when she tries to remove a member or to
        // promote herself.
        assertThrows(CoreException::class.java) { runBlocking { GroupRepository.removeMembers("k", id, listOf(UserId(carol.userId))) } }
        assertThrows(CoreException::class.java) { runBlocking { GroupRepository.setAdmin(id, UserId(me), true) } }
        val view = runBlocking { GroupRepository.view(id) }
        // The creator is listed first, then the members in the order they were given; nothing
        // changed after the refused calls.
        assertEquals(listOf(bob.userId, me, carol.userId), view.members.map { it.value })
        assertEquals(listOf(bob.userId), view.admins.map { it.value })
        // bob's core also still counts three members.
        assertEquals(3, bob.group("group.view", convId)["members"]!!.jsonArray.size)
    }
}
