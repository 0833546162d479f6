/*
 * Exercises AttachmentRepository on the app's core, with a second core for bob, both registered on
 * a server name unique to each test instance. Setup starts the app core, registers alice and then
 * bob. Each test sends from one side and polls chat.messages on the other until the message shows
 * up. It then fetches the blob there and compares bytes, image widths or attachment states.
 */
package com.quanolor.aioachat.core

import com.quanolor.aioachat.call.settle
import org.junit.After
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.core.data.model.AttachmentState
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Attachments through AttachmentRepository on the app's core, with bob's core on the same server as the other side. */
@RunWith(RobolectricTestRunner::class)
class AttachmentRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * System.nanoTime gives each instance its own server name, so tests don't share server state.
     */
    private val server = "https://attachments-${System.nanoTime()}.test.example"
    private lateinit var me: String
    private lateinit var bob: PeerCore

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    @Before
    fun signUp() = runBlocking {
        // The core must be started before register, which goes through it; bob registers
        // afterwards so that both users sit on the same server.
        AioaCore.start(context, server, debug = false)
        me = SessionRepository.register(inviteCode = "welcome", username = "alice").userId.value
        bob = PeerCore.register(context, server, "bob")
    }

    /**
     * Writes a blank RGB PNG of the given size into the cache dir and returns its path; only the
     * dimensions matter to these tests.
     */
    private fun image(name: String, width: Int, height: Int) =
        File(context.cacheDir, name).apply { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", this) }.path

    /**
     * Calls method on this peer's core with a JSON object of string fields built from the pairs;
     * for example, "blobId" to id gives {"blobId": id}.
     */
    private fun PeerCore.call(method: String, vararg kv: Pair<String, String>) = rpc(method, JsonObject(kv.associate { it.first to JsonPrimitive(it.second) }))

    /**
     * Finds this peer's chat with me, polls it until it holds a message, and decodes the first
     * entry, which these tests treat as the newest.
     */
    private suspend fun PeerCore.newestMessage(): MessageDto {
        val convId = call("conv.ensurePeer", "peerUserId" to me).getValue("convId").jsonPrimitive.content
        lateinit var newest: MessageDto
        waitUntil {
            val messages = call("chat.messages", "convId" to convId).getValue("messages").jsonArray
            messages.isNotEmpty().also { if (it) newest = rpcJson.decodeFromJsonElement(MessageDto.serializer(), messages.first()) }
        }
        return newest
    }

    /**
     * Asks the core to fetch the blob, and reads the local path only after that call has returned,
     * so the file is there to read.
     */
    private fun PeerCore.fetched(blobId: String): File {
        call("attachment.fetch", "blobId" to blobId)
        return File(call("attachment.localPath", "blobId" to blobId).getValue("localPath").jsonPrimitive.content)
    }

    @Test
    fun twoPhotosGoAsOneImageMessageScaledTo1920UnlessOriginals() = runBlocking {
        // A width of 3000 is above 1920, so a default send scales this image down; the 100×80
        // image is already within bounds.
        val big = image("big.png", 3000, 1000)
        val msgId = AttachmentRepository.sendImages("send-1", bob.userId, listOf(big, image("small.png", 100, 80)))

        // The sender's copies are READY at once, while bob's side lists both as PENDING until he
        // fetches them.
        val mine = AttachmentRepository.list(msgId.value)
        assertEquals(listOf(AttachmentState.READY, AttachmentState.READY), mine.map { it.stateKind })
        val received = bob.newestMessage()
        assertEquals("image" to 2, received.kind to received.attachments.size)
        assertEquals(listOf(AttachmentState.PENDING, AttachmentState.PENDING), received.attachments.map { it.stateKind })
        val first = bob.fetched(received.attachments[0].blobId.value)
        // Bob's fetched bytes equal the sender's stored file, which is the scaled image and not
        // the source PNG.
        assertArrayEquals(File(mine[0].localPath!!).readBytes(), first.readBytes())
        assertEquals(1920, ImageIO.read(first).width)

        // With originals = true the same picture goes unscaled; waiting for a new msgId tells this
        // message apart from the first one.
        AttachmentRepository.send("send-2", bob.userId, big, "image", originals = true)
        waitUntil { bob.newestMessage().msgId != received.msgId }
        assertEquals(3000, ImageIO.read(bob.fetched(bob.newestMessage().attachments.single().blobId.value)).width)
    }

    @Test
    fun fetchingABlobTheServerLostOrExpiredFailsWithItsState() = runBlocking {
        val pdf = File(context.cacheDir, "report.pdf").apply { writeBytes(byteArrayOf(37, 80, 68, 70)) }.path
        // Bob sends the same file three times, giving three messages with one attachment each,
        // read in order as lost, expired and kept.
        repeat(3) { bob.call("attachment.send", "peerUserId" to me, "filePath" to pdf) }
        val convId = ConversationRepository.ensurePeer(bob.userId).convId.value
        waitUntil { ChatRepository.messages(convId).size == 3 }
        val (lost, expired, kept) = ChatRepository.messages(convId).map { it.attachments.single() }
        assertEquals("application/pdf", kept.mime)
        // The server forgets one blob and marks another as expired; the third stays untouched as
        // the control.
        ChatServer.of(server).dropBlob(lost.blobId.value)
        ChatServer.of(server).expireBlob(expired.blobId.value)

        // Fetching the dropped blob fails with not_found and the expired one with gone, each
        // raised as a CoreException.
        for ((attachment, code) in listOf(lost to "not_found", expired to "gone")) {
            val error = assertThrows(CoreException::class.java) { runBlocking { AttachmentRepository.fetch("fetch", attachment.blobId.value) } }
            assertEquals(code, error.code)
        }
        AttachmentRepository.fetch("fetch", kept.blobId.value)

        // A failed fetch also sets the local state: not_found leaves FAILED, gone leaves EXPIRED,
        // and the successful fetch leaves READY.
        val states = ChatRepository.messages(convId).map { it.attachments.single().stateKind }
        assertEquals(listOf(AttachmentState.FAILED, AttachmentState.EXPIRED, AttachmentState.READY), states)
        // The kept blob's local file holds exactly the bytes bob sent.
        assertArrayEquals(File(pdf).readBytes(), File(AttachmentRepository.localPath(kept.blobId.value)!!).readBytes())
    }
}
