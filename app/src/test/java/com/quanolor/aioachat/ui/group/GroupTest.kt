package com.quanolor.aioachat.ui.group

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.MainActivity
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
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        bob = PeerCore.register(context, server, "bob").apply { sendText(me, "hi from bob") }
        carol = PeerCore.register(context, server, "carol").apply { sendText(me, "hi from carol") }
        runBlocking { waitUntil { ContactRepository.list().size == 2 } }
    }

    private fun launch() = ActivityScenario.launch(MainActivity::class.java).also { waitForText("hi from carol") }

    private fun waitForText(text: String) = compose.waitUntilAtLeastOneExists(hasText(text), 10_000)

    private fun PeerCore.group(method: String, convId: String) = rpc(method, buildJsonObject { put("convId", convId) })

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
        val convId = runBlocking { ConversationRepository.list() }.single { it.isGroup }.convId.value
        runBlocking { waitUntil { bob.groupKind(convId) == 1 } }
    }

    @Test
    fun aMemberWhoIsNoAdminCanNeitherRemoveNorPromote() {
        val convId = bob.rpc("group.create", GroupRepository.CreateParams.serializer(), GroupRepository.CreateParams("Bob's", listOf(me, carol.userId)))
            .getValue("convId").jsonPrimitive.content
        val id = ConversationId(convId)
        runBlocking { waitUntil { runCatching { GroupRepository.view(id) }.isSuccess } }
        assertThrows(CoreException::class.java) { runBlocking { GroupRepository.removeMembers("k", id, listOf(UserId(carol.userId))) } }
        assertThrows(CoreException::class.java) { runBlocking { GroupRepository.setAdmin(id, UserId(me), true) } }
        val view = runBlocking { GroupRepository.view(id) }
        assertEquals(listOf(bob.userId, me, carol.userId), view.members.map { it.value })
        assertEquals(listOf(bob.userId), view.admins.map { it.value })
        assertEquals(3, bob.group("group.view", convId)["members"]!!.jsonArray.size)
    }
}
