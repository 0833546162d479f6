/*
 * Checks the path from the repositories through AioaCore to the in-process ChatServer. It covers
 * registration read back as identity, and a text from a second core showing in conversations,
 * messages and the message table version. It also covers how failures map to CoreException and how
 * a pending connect is cancelled. Each test starts the core on the fixed server name in the
 * companion object, and settles the main looper afterwards.
 */
package com.quanolor.aioachat.core

import com.quanolor.aioachat.call.settle
import org.junit.After
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ContactRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The data layer as the app joins it: repositories → AioaCore → the core (stand-in) and its server. */
@RunWith(RobolectricTestRunner::class)
class CoreDataLayerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    @Before
    fun startCore() {
        AioaCore.start(context, SERVER, debug = false)
    }

    @Test
    fun registeredAccountReadsBackAsIdentity() = runBlocking {
        val registered = SessionRepository.register(inviteCode = "welcome", username = "alice")
        assertEquals(registered, SessionRepository.identity())
        assertEquals("alice", registered.username)
    }

    @Test
    fun textFromAnotherCoreReachesConversationsAndMessages() = runBlocking {
        val me = SessionRepository.register(inviteCode = "welcome", username = "carol")
        val bob = PeerCore.register(context, SERVER, "bob")
        val conversation = ConversationRepository.ensurePeer(bob.userId)
        assertTrue(ContactRepository.list().any { it.userId == UserId(bob.userId) })
        // Reads the message table's version before bob sends, counting a missing entry as 0, so
        // the later wait can see it rise.
        val versionBefore = AioaCore.tableVersions.value["message"] ?: 0L

        bob.sendText(me.userId.value, "hello carol")

        // The test waits for the conversation preview first, so the message has arrived by the
        // time the message list is read.
        waitUntil { ConversationRepository.list().any { it.lastPreview == "hello carol" } }
        assertEquals(listOf("hello carol"), ChatRepository.messages(conversation.convId.value).map { it.body })
        waitUntil { (AioaCore.tableVersions.value["message"] ?: 0L) > versionBefore }
    }

    @Test
    fun failingMethodThrowsCoreExceptionWithItsCode() = runBlocking {
        SessionRepository.register(inviteCode = "welcome", username = "dave")
        // contact.get on this id is expected to fail; the exception carries both the core's error
        // code and the method that failed.
        val error = assertThrows(CoreException::class.java) {
            runBlocking { ContactRepository.get(UserId("00000000000000000000000000000000")) }
        }
        assertEquals("not_found", error.code)
        assertEquals("contact.get", error.method)
    }

    @Test
    fun cancelledConnectAsksTheCoreToCancel() = runBlocking {
        SessionRepository.register(inviteCode = "welcome", username = "erin")
        // Disconnecting and then making the server unreachable leaves a new connect stuck in
        // connecting, so there is something to cancel.
        SessionRepository.disconnect()
        ChatServer.of(SERVER).reachable = false
        try {
            // The connect runs on IO so this runBlocking thread stays free to poll the connection
            // state.
            val connecting = async(Dispatchers.IO) { SessionRepository.connect("connect-1") }
            waitUntil { AioaCore.connectionState.value?.state == "connecting" }
            // Cancelling the coroutine makes await throw CancellationException; the core's own
            // state is checked separately afterwards.
            connecting.cancel()
            assertThrows(CancellationException::class.java) { runBlocking { connecting.await() } }
            // The core stops waiting only when Mobile.cancel reaches it.
            waitUntil { AioaCore.connectionState.value?.state == "stopped" }
        } finally {
            // Restored in finally so a failed assertion does not leave the shared server
            // unreachable for later tests.
            ChatServer.of(SERVER).reachable = true
        }
    }

    private companion object {
        const val SERVER = "https://data-layer.test.example"
    }
}
