/*
 * Tests MomentRepository on the app's core against bob, and in one test carol, as PeerCores on a
 * server name unique to each instance. Setup makes bob a contact: he sends one text, and the test
 * waits until the app's contact list shows his id. Tests then publish, like, comment, delete or
 * set a cover on one side and read the other side's timeline, activity feed, reminder or fetched
 * files. Bob's side is driven by raw calls with JSON params, and their results are decoded with
 * rpcJson into the same DTOs the repository returns.
 */
package com.quanolor.aioachat.core

import com.quanolor.aioachat.call.settle
import org.junit.After
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.core.data.model.MomentActivityResult
import com.quanolor.aioachat.core.data.model.MomentLinkDto
import com.quanolor.aioachat.core.data.model.MomentPostDto
import com.quanolor.aioachat.core.data.model.MomentTimelineResult
import com.quanolor.aioachat.core.data.model.LocalPathResult
import com.quanolor.aioachat.core.data.repository.MomentRepository
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.waitUntil
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Moments through MomentRepository on the app's core, with bob (a contact through one chat message) as the other user. */
@RunWith(RobolectricTestRunner::class)
class MomentRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * System.nanoTime gives each instance its own server name, so posts and contacts from one test
     * don't reach another.
     */
    private val server = "https://moments-${System.nanoTime()}.test.example"
    private lateinit var me: String
    private lateinit var bob: PeerCore

    /** The app's work in flight finishes (see settle), so the next test's core starts clean. */
    @After
    fun tearDown() = settle()

    @Before
    fun signUp() = runBlocking {
        AioaCore.start(context, server, debug = false)
        me = SessionRepository.register(inviteCode = "welcome", username = "alice").userId.value
        bob = PeerCore.register(context, server, "bob")
        bob.sendText(me, "hi")
        // Polls contact.list on the app's core until bob's id appears in its text, so every test
        // begins with bob already a contact.
        waitUntil { AioaCore.call("contact.list").toString().contains(bob.userId) }
    }

    private fun file(name: String, bytes: ByteArray) = File(context.cacheDir, name).apply { writeBytes(bytes) }.path

    /**
     * Params default to an empty JSON object, for methods that take none.
     */
    private fun PeerCore.call(method: String, params: JsonObject = JsonObject(emptyMap())) = rpc(method, params)
    private fun PeerCore.timeline(): List<MomentPostDto> = rpcJson.decodeFromJsonElement(MomentTimelineResult.serializer(), call("moment.timeline")).posts
    /**
     * Publishes text plus whatever build adds, such as an audience array, and returns the new
     * post's id.
     */
    private fun PeerCore.publish(text: String, build: JsonObjectBuilder.() -> Unit = {}): String =
        call("moment.publish", buildJsonObject { put("text", text); build() }).getValue("postId").jsonPrimitive.content
    /**
     * Fetches a moment blob on this peer, then reads the bytes at the local path it reports; a
     * null path fails at the !!.
     */
    private fun PeerCore.fetch(blobId: String) =
        File(rpcJson.decodeFromJsonElement(LocalPathResult.serializer(), call("moment.fetchImage", buildJsonObject { put("blobId", blobId) })).localPath!!).readBytes()

    @Test
    fun peerPostRemindsAndListsUntilAcknowledged() = runBlocking {
        val postId = bob.publish("sunset")
        // Waits at most 5 s for the reminder flow to name bob as the actor, because his post
        // reaches the app asynchronously.
        withTimeout(5_000) { MomentRepository.observeReminder().first { it?.actorUserId == bob.userId } }
        assertEquals(listOf("sunset"), MomentRepository.timeline().map { it.text })
        // Acknowledging the post clears the reminder, which then has no actor.
        MomentRepository.acknowledgeReminder(listOf(postId))
        assertNull(MomentRepository.reminder().actorUserId)
    }

    @Test
    fun postWithLinkImagesAndVideoReachesThePeerWithTheSameBytes() = runBlocking {
        val images = listOf(file("a.png", byteArrayOf(1, 2)), file("b.jpg", byteArrayOf(3)))
        val video = byteArrayOf(9, 8, 7)
        val link = MomentLinkDto("https://example.org/x", "Title", "Summary")
        // Publishes text, two images, a video, a further image path and a link; bob's copy is then
        // checked for the same text, link, mimes and bytes.
        MomentRepository.publish("look", images, file("v.mp4", video), file("p.png", byteArrayOf(5)), link)
        // The app deletes its draft files: its own copies sit under files/blobs.
        val mine = MomentRepository.timeline().single()
        assertTrue(mine.images.all { it.localPath!!.startsWith(File(context.filesDir, "blobs").path) })
        val post = bob.timeline().single()
        assertEquals("look" to link, post.text to post.link)
        // Mimes come back in the order the images were given.
        assertEquals(listOf("image/png", "image/jpeg"), post.images.map { it.mime })
        assertArrayEquals(byteArrayOf(3), bob.fetch(post.images[1].blobId))
        assertArrayEquals(video, bob.fetch(post.video!!.blobId))
    }

    @Test
    fun audienceLimitsWhoSeesAPost() = runBlocking {
        val carol = PeerCore.register(context, server, "carol")
        // Bob's text makes carol a contact of his, so she can receive his posts that have no
        // audience.
        bob.sendText(carol.userId, "hi carol")
        // An empty audience keeps a post from everyone else, an audience naming me shows it only
        // to me, and a post with no audience goes to all.
        bob.publish("only me") { putJsonArray("audience") {} }
        bob.publish("for alice") { putJsonArray("audience") { add(JsonPrimitive(me)) } }
        bob.publish("everyone")
        // Timelines list newest first: the app sees the last two posts, and carol sees only the
        // one with no audience.
        assertEquals(listOf("everyone", "for alice"), MomentRepository.timeline().map { it.text })
        assertEquals(listOf("everyone"), carol.timeline().map { it.text })
    }

    @Test
    fun likeAndUnlikeGiveTheAuthorOneActivityThenNone() = runBlocking {
        val postId = bob.publish("cake")
        MomentRepository.setLike(postId, true)
        // A second like changes nothing: bob sees one entry in likes and one like activity.
        MomentRepository.setLike(postId, true)
        assertEquals(listOf(me), bob.timeline().single().likes)
        val activities = { rpcJson.decodeFromJsonElement(MomentActivityResult.serializer(), bob.call("moment.activity")).events }
        assertEquals(listOf("like" to me), activities().map { it.kind to it.actorUserId })
        // Unliking removes both the like and its activity, so bob's activity feed goes back to
        // empty.
        MomentRepository.setLike(postId, false)
        assertEquals(emptyList<String>(), bob.timeline().single().likes)
        assertEquals(0, activities().size)
    }

    @Test
    fun commentsRepliesAndWhoMayDeleteThem() = runBlocking {
        val postId = bob.publish("trip")
        // Keeps the id of bob's own comment, used as the reply target and in the delete check.
        val bobs = bob.call("moment.comment", buildJsonObject { put("postId", postId); put("text", "thanks") }).getValue("commentId").jsonPrimitive.content
        MomentRepository.comment(postId, "nice")
        MomentRepository.comment(postId, "me too", replyTo = bobs)
        val comments = bob.timeline().single().comments
        assertEquals(listOf("thanks", "nice", "me too"), comments.map { it.text })
        assertEquals(bobs, comments[2].replyTo)
        // Bob's comment on his own post is not mine to delete; my own is.
        val refused = assertThrows(CoreException::class.java) { runBlocking { MomentRepository.deleteComment(postId, bobs) } }
        // The refusal reaches the app as a CoreException with code bad_request.
        assertEquals("bad_request", refused.code)
        // comments[1] is my nice comment; deleting it leaves bob's comment and my reply in their
        // original order.
        MomentRepository.deleteComment(postId, comments[1].commentId)
        assertEquals(listOf("thanks", "me too"), MomentRepository.timeline().single().comments.map { it.text })
    }

    @Test
    fun peerCommentIsAnUnreadActivityUntilMarkedRead() = runBlocking {
        val postId = MomentRepository.publish("my day", emptyList())
        bob.call("moment.comment", buildJsonObject { put("postId", postId); put("text", "wow") })
        // Bob's comment arrives asynchronously, so the unread count is polled until it reaches 1.
        waitUntil { MomentRepository.reminder().activityUnread == 1 }
        assertEquals(listOf("comment" to "wow"), MomentRepository.activities().events.map { it.kind to it.text })
        MomentRepository.markActivitiesRead()
        // After markActivitiesRead the reminder's unread count is 0.
        assertEquals(0, MomentRepository.reminder().activityUnread)
    }

    @Test
    fun deletedPostLeavesThePeersTimeline() = runBlocking {
        val postId = MomentRepository.publish("oops", emptyList())
        assertEquals(1, bob.timeline().size)
        // Deleting a post on the app side also removes it from bob's timeline.
        MomentRepository.delete(postId)
        assertEquals(0, bob.timeline().size)
    }

    @Test
    fun authorAlbumPagesByCreatedAt() = runBlocking {
        // Bob publishes post 0 to post 4; the app's own post must not appear in bob's album.
        repeat(5) { bob.publish("post $it") }
        MomentRepository.publish("mine", emptyList())
        val first = MomentRepository.timelineForAuthor(bob.userId, limit = 3)
        // The second page asks for posts before the first page's last createdAt, so pages of 3 and
        // 2 cover post 4 down to post 0 with no overlap.
        val rest = MomentRepository.timelineForAuthor(bob.userId, before = first.last().createdAt, limit = 3)
        assertEquals((4 downTo 0).map { "post $it" }, (first + rest).map { it.text })
    }

    @Test
    fun newCoverReachesThePeer() = runBlocking {
        // The cover the app publishes is read with the same bytes on bob's side through
        // profile.assetPath, and locally through coverPath.
        MomentRepository.publishCover(file("cover.png", byteArrayOf(4, 2)))
        val path = bob.call("profile.assetPath", buildJsonObject { put("userId", me); put("kind", "cover") }).getValue("path").jsonPrimitive.content
        assertArrayEquals(byteArrayOf(4, 2), File(path).readBytes())
        assertArrayEquals(byteArrayOf(4, 2), File(MomentRepository.coverPath(me)!!).readBytes())
    }

    @Test
    fun publishingWhileTheServerIsUnreachableFailsRetryably() = runBlocking {
        // With the server unreachable, publish throws, and reachability is restored right after
        // the attempt.
        ChatServer.of(server).reachable = false
        val error = assertThrows(CoreException::class.java) { runBlocking { MomentRepository.publish("later", emptyList()) } }
        ChatServer.of(server).reachable = true
        // The error is expected to carry code network and be marked retryable.
        assertTrue(error.code == "network" && error.retryable)
    }
}
