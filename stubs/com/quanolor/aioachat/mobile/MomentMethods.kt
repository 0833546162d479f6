/*
 * Stand-in core (see Mobile.kt): moments (moment.*, search.moments), kept on the server without keys, epochs or signatures, and the
 * moment envelopes a core receives. A post is seen by its viewers: the author and the author's contacts when it was
 * published, or the author and the ids of its audience. Media bytes are server blobs, copied into this core's
 * `blobs/` folder when published or fetched.
 */
package com.quanolor.aioachat.mobile

import java.io.File
import java.net.URLConnection
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

private const val MAX_IMAGES = 9

internal fun Core.momentMethod(method: String, p: JsonObject): JsonElement? {
    val s = server().moments
    return synchronized(s) {
        when (method) {
            "moment.publish" -> obj("postId" to publish(s, p))
            "moment.timeline" -> obj("posts" to page(s, p).map { postJson(s, it) })
            "moment.refresh" -> {
                val added = page(s, p).count { st.listedPosts.add(it.postId) }
                save()
                obj("added" to added, "rejected" to 0, "missingKeys" to 0)
            }
            "moment.setLike" -> obj().also {
                val post = writable(s, p.req("postId"))
                val me = me().userId
                val like = "like:${post.postId}:$me"
                if (p.bool("liked") == true) {
                    if (me !in post.likes) {
                        post.likes += me
                        addActivity(s, post.author, Activity(like, me, "like", post.postId, "", now()))
                    }
                } else if (post.likes.remove(me)) {
                    removeActivities(s) { it.id == like }
                }
                postChanged(post)
            }
            "moment.comment" -> {
                val post = writable(s, p.req("postId"))
                val c = Comment(randomId(), me().userId, now(), p.str("replyTo")?.ifBlank { null }, p.req("text"))
                post.comments += c
                // The post's author and the author of the comment it replies to.
                for (to in setOfNotNull(post.author, post.comments.firstOrNull { it.commentId == c.replyTo }?.commenterUserId)) {
                    addActivity(s, to, Activity(c.commentId, c.commenterUserId, "comment", post.postId, c.text, c.createdAt))
                }
                postChanged(post)
                obj("commentId" to c.commentId)
            }
            "moment.deleteComment" -> obj().also {
                val post = writable(s, p.req("postId"))
                val commentId = p.req("commentId")
                val c = post.comments.firstOrNull { it.commentId == commentId } ?: throw RpcError(Codes.NOT_FOUND, "no comment $commentId")
                if (me().userId != c.commenterUserId && me().userId != post.author) {
                    throw RpcError(Codes.BAD_REQUEST, "not your comment")
                }
                post.comments.remove(c)
                removeActivities(s) { it.id == commentId }
                postChanged(post)
            }
            "moment.delete" -> obj().also {
                val post = writable(s, p.req("postId"))
                if (post.author != me().userId) throw RpcError(Codes.BAD_REQUEST, "not your post")
                s.posts.remove(post.postId)
                removeActivities(s) { it.postId == post.postId }
                postChanged(post)
            }
            "moment.interactions" -> visible(s, p.req("postId")).let { post ->
                postJson(s, post).let { obj("likes" to it["likes"], "comments" to it["comments"]) }
            }
            "moment.activity" -> obj("events" to activitiesOf(s).sortedByDescending { it.createdAt }.take(p.long("limit")?.toInt() ?: 100).map {
                obj("id" to it.id, "actorUserId" to it.actorUserId, "kind" to it.kind, "postId" to it.postId, "text" to it.text)
            })
            "moment.markActivityRead" -> obj().also {
                activitiesOf(s).forEach { it.read = true }
                changed("momentActivity")
            }
            "moment.reminder" -> {
                val me = me().userId
                val seen = s.acknowledged[me].orEmpty()
                // The account's settings: reminders off, none; only direct interactions, not friends' new posts.
                val on = st.settings.bool("momentsReminders") != false
                val posts = s.posts.values.filter { on && st.settings.bool("momentsOnlyDirectInteractions") != true && it.author != me && me in it.viewers && it.postId !in seen }
                val unread = activitiesOf(s).filter { on && !it.read }
                val newest = (posts.map { it.createdAt to it.author } + unread.map { it.createdAt to it.actorUserId }).maxByOrNull { it.first }
                obj("actorUserId" to newest?.second, "activityUnread" to unread.size)
            }
            "moment.acknowledgeReminder" -> obj().also {
                if (s.acknowledged.getOrPut(me().userId) { HashSet() }.addAll(p.strings("postIds").orEmpty())) changed("momentActivity")
            }
            "moment.fetchImage" -> obj("localPath" to localBlob(s, p.req("blobId")).path)
            "search.moments" -> {
                val query = p.req("query").trim()
                val me = me().userId
                obj("posts" to s.posts.values.filter { me in it.viewers && query.isNotEmpty() && it.text.contains(query, ignoreCase = true) }
                    .sortedByDescending { it.createdAt }.take(p.long("limit")?.toInt() ?: 50).map { postJson(s, it) })
            }
            else -> null
        }
    }
}

/** A `moment.changed` envelope: the app refreshes the table it names. */
internal fun Core.momentReceive(env: Envelope) {
    if (env.type == "moment.changed") changed(env.p.req("table"))
}

private fun Core.publish(s: MomentStore, p: JsonObject): String {
    online()
    val me = me().userId
    val images = p.strings("imagePaths").orEmpty()
    val link = p.str("linkURL")?.takeIf { it.isNotBlank() }?.let {
        obj("url" to it, "title" to p.str("linkTitle"), "summary" to p.str("linkSummary"), "imageURL" to p.str("linkImageURL"))
    }
    val text = p.str("text").orEmpty()
    if (images.size > MAX_IMAGES) throw RpcError(Codes.BAD_REQUEST, "at most $MAX_IMAGES images")
    if (text.isBlank() && images.isEmpty() && p.str("videoPath").isNullOrBlank() && link == null) {
        throw RpcError(Codes.BAD_REQUEST, "nothing to post")
    }
    // The app deletes its draft files after publishing: the bytes go to the server and into this core's blobs.
    fun blob(path: String?): String? = path?.takeIf { it.isNotBlank() }?.let {
        val file = File(it)
        if (!file.isFile) throw RpcError(Codes.BAD_REQUEST, "no file $it")
        randomId().also { id ->
            s.blobs[id] = Blob(file.readBytes(), file.extension)
            localBlob(s, id)
        }
    }
    val audience = p.strings("audience") ?: st.contacts.keys
    s.lastCreatedAt = maxOf(now(), s.lastCreatedAt + 1)
    val post = Post(
        randomId(), me, s.lastCreatedAt, text, images.map { blob(it)!! }, blob(p.str("videoPath")),
        blob(p.str("videoPosterPath")), link, audience.toSet() + me,
    )
    s.posts[post.postId] = post
    postChanged(post)
    return post.postId
}

/** The visible posts of one timeline page, newest first. */
private fun Core.page(s: MomentStore, p: JsonObject): List<Post> {
    val me = me().userId
    val before = p.long("before") ?: 0
    val author = p.str("author").orEmpty()
    return s.posts.values.filter { me in it.viewers && (before <= 0 || it.createdAt < before) && (author.isEmpty() || it.author == author) }
        .sortedByDescending { it.createdAt }.take(p.long("limit")?.toInt() ?: 30)
}

private fun Core.postJson(s: MomentStore, post: Post): JsonObject {
    fun media(blobId: String, idx: Int) = obj(
        "blobId" to blobId, "idx" to idx, "mime" to mimeOf(s.blobs[blobId]),
        "localPath" to blobFile(s, blobId).takeIf { it.isFile }?.path,
    )
    return obj(
        "postId" to post.postId, "authorUserId" to post.author, "createdAt" to post.createdAt, "text" to post.text,
        "sigVerified" to true, "images" to post.images.mapIndexed { i, id -> media(id, i) },
        "video" to post.video?.let { media(it, 0) }, "videoPoster" to post.poster?.let { media(it, 0) }, "link" to post.link,
        "comments" to post.comments.map {
            obj("commentId" to it.commentId, "commenterUserId" to it.commenterUserId, "createdAt" to it.createdAt, "replyTo" to it.replyTo, "text" to it.text, "attested" to true)
        },
        "likes" to post.likes,
    )
}

private fun mimeOf(blob: Blob?) = blob?.let { URLConnection.guessContentTypeFromName("x.${it.ext}") } ?: "application/octet-stream"

private fun Core.blobFile(s: MomentStore, blobId: String) = File(dataDir, "blobs/$blobId.${s.blobs[blobId]?.ext.orEmpty()}")

/** The blob's bytes in this core's `blobs/` folder, copied from the server when missing. */
private fun Core.localBlob(s: MomentStore, blobId: String): File {
    val blob = s.blobs[blobId] ?: throw RpcError(Codes.NOT_FOUND, "no blob $blobId")
    return blobFile(s, blobId).apply {
        if (!isFile) {
            parentFile?.mkdirs()
            writeBytes(blob.bytes)
        }
    }
}

/** Writes need the server. */
private fun Core.online() {
    if (!connected || !server().reachable) throw RpcError(Codes.NETWORK, "not connected", retryable = true)
}

private fun Core.visible(s: MomentStore, postId: String): Post =
    s.posts[postId]?.takeIf { me().userId in it.viewers } ?: throw RpcError(Codes.NOT_FOUND, "no post $postId")

private fun Core.writable(s: MomentStore, postId: String): Post = visible(s, postId).also { online() }

private fun Core.activitiesOf(s: MomentStore) = s.activities[me().userId].orEmpty()

/** Someone else liked or commented on [to]'s post, or replied to [to]'s comment: [to] has an unread activity. */
private fun Core.addActivity(s: MomentStore, to: String, activity: Activity) {
    if (activity.actorUserId == to) return
    s.activities.getOrPut(to) { ArrayList() } += activity
    tell(listOf(to), "momentActivity")
}

private fun Core.removeActivities(s: MomentStore, which: (Activity) -> Boolean) {
    s.activities.forEach { (userId, list) -> if (list.removeAll(which)) tell(listOf(userId), "momentActivity") }
}

/** The post changed: here, on the other viewers' cores and on this account's other devices. */
private fun Core.postChanged(post: Post) {
    changed("momentPost", post.postId)
    tell(post.viewers - me().userId, "momentPost")
}

/** Sends `moment.changed {table}` to [users]: this core emits it at once when among them; the server's copies reach
 * this account's other devices too (with no one else, a copy to this account does). */
private fun Core.tell(users: Collection<String>, table: String) {
    val me = me()
    if (me.userId in users) changed(table)
    for (to in (users - me.userId).ifEmpty { listOf(me.userId) }) {
        runCatching { server().post(me, to, "moment.changed", obj("table" to table)) }
    }
}
