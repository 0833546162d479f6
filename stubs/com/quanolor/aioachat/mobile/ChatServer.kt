/*
 * Stand-in for the chat server behind the native core (see Mobile.kt): one in-memory object per server URL in the JVM.
 * It keeps users, their devices and account settings, numbers every envelope (the envId) and keeps it in each target
 * device's mailbox until that device's core takes it. It never calls into a core while holding its own lock; it only
 * asks the core to come and fetch its mail on the core's own thread.
 */
package com.quanolor.aioachat.mobile

import kotlinx.serialization.json.JsonObject

/** One message from a device to a user: delivered to all the user's devices and the sender's other devices. */
internal class Envelope(
    val envId: Long, val type: String, val from: String, val fromDevice: String, val to: String,
    val fingerprint: String, val p: JsonObject,
)

/** A moment post; [viewers] are the users who see it, its author among them. */
internal class Post(
    val postId: String, val author: String, val createdAt: Long, val text: String, val images: List<String>,
    val video: String?, val poster: String?, val link: JsonObject?, val viewers: Set<String>,
) {
    val likes = ArrayList<String>()
    val comments = ArrayList<Comment>()
}

internal class Comment(val commentId: String, val commenterUserId: String, val createdAt: Long, val replyTo: String?, val text: String)

/** A like or comment on a user's post by someone else; [id] is the comment's id, or "like:postId:actor". */
internal class Activity(val id: String, val actorUserId: String, val kind: String, val postId: String, val text: String, val createdAt: Long) {
    var read = false
}

internal class Blob(val bytes: ByteArray, val ext: String)

/** The server's moments (used under its own lock): posts, media blobs, each user's activities and acknowledged posts. */
internal class MomentStore {
    val posts = LinkedHashMap<String, Post>()
    val blobs = HashMap<String, Blob>()
    val activities = HashMap<String, MutableList<Activity>>()
    val acknowledged = HashMap<String, MutableSet<String>>()
    var lastCreatedAt = 0L
}

/** A release the server offers to update.check; [apk] is its package, whose bytes update.download fetches. */
class Release(
    val version: String, val build: Int, val apk: ByteArray = ByteArray(0), val notes: String? = null,
    val publishedAt: String? = null, val mandatory: Boolean = false,
)

class ChatServer private constructor(val url: String) {
    /** Client builds below this are blocked (client.policy) and told so on connect; 0 = no policy. */
    @Volatile var requiredBuild = 0
    /**
     * False while the server can't be reached: connects wait (or fail at once when nothing waits), and the devices
     * online are dropped, each retrying on a back-off; they connect again as soon as it is back.
     */
    @Volatile var reachable = true
        set(value) {
            field = value
            if (!value) synchronized(this) { online.values.toList().also { online.clear(); dropped += it } }.forEach(Core::lostServer)
            else synchronized(this) { dropped.toList().also { dropped.clear() } }.forEach(Core::serverBack)
        }
    @Volatile var requiredVersion = ""
    @Volatile var updateUrl = ""
    /** The newest release (update.check); null = none. */
    @Volatile var latestRelease: Release? = null

    internal class Device(val deviceId: String, val platform: String, val createdAt: Long, var name: String? = null) {
        var lastSeenAt = createdAt
    }

    internal class User(val userId: String, val username: String, var fingerprint: String) {
        val devices = LinkedHashMap<String, Device>()
        var settings = JsonObject(emptyMap())
    }

    internal val moments = MomentStore()
    private val users = HashMap<String, User>()
    private val gone = HashSet<String>()
    private val online = HashMap<String, Core>()
    private val dropped = ArrayList<Core>()
    private val mailbox = HashMap<String, MutableList<Envelope>>()
    private val invites = HashMap<String, Long>()
    private var envSeq = 0L
    private val assets = HashMap<String, Pair<ByteArray, Long>>()
    private var assetRevision = 0L
    /** Device-link sessions by their QR token (LinkMethods.kt). */
    internal val links = java.util.concurrent.ConcurrentHashMap<String, LinkSession>()

    /** Once an invite is added, registering needs one of them (each used once); before that any code is accepted. */
    @Synchronized fun addInvite(code: String, expiresAt: Long = Long.MAX_VALUE) {
        invites[code] = expiresAt
    }

    /** [userId] comes back with a new identity key, as after a reinstall (tests); contacts see it on their next refresh or message from them. */
    @Synchronized fun reinstall(userId: String) {
        user(userId).fingerprint = fingerprintOf(randomId())
    }

    @Synchronized internal fun register(invite: String, username: String, fingerprint: String, platform: String): User {
        if (invites.isNotEmpty()) {
            val expiresAt = invites[invite] ?: throw RpcError(Codes.BAD_REQUEST, "invite_invalid")
            if (expiresAt < now()) throw RpcError(Codes.BAD_REQUEST, "invite_expired")
        }
        if (users.values.any { it.username.equals(username, ignoreCase = true) }) {
            throw RpcError(Codes.CONFLICT, "username taken")
        }
        invites.remove(invite)
        val user = User(randomId(), username, fingerprint)
        val device = Device(randomId(), platform, now())
        user.devices[device.deviceId] = device
        users[user.userId] = user
        return user
    }

    /** A user's record; a deleted account is gone. */
    @Synchronized internal fun user(userId: String): User =
        users[userId] ?: throw RpcError(if (userId in gone) Codes.GONE else Codes.NOT_FOUND, "no user $userId")

    @Synchronized internal fun devices(userId: String) = users[userId]?.devices?.values?.toList().orEmpty()

    @Synchronized internal fun isOnline(deviceId: String) = deviceId in online

    /**
     * A device comes online. A device the server signed out is refused; an account the server has no record of at
     * all (a fresh JVM) is enrolled again as the core knows it.
     */
    @Synchronized internal fun connect(id: Identity, core: Core) {
        val user = users[id.userId] ?: if (id.userId in gone) null else User(id.userId, id.username, id.fingerprint).also {
            it.devices[id.deviceId] = Device(id.deviceId, "android", now())
            users[id.userId] = it
        }
        val device = user?.devices?.get(id.deviceId) ?: throw RpcError(Codes.DEVICE_REVOKED, "device signed out")
        device.lastSeenAt = now()
        online[id.deviceId] = core
        core.deliver(id.deviceId)
    }

    @Synchronized internal fun disconnect(deviceId: String, core: Core) {
        if (online[deviceId] === core) online.remove(deviceId)
        users.values.firstNotNullOfOrNull { it.devices[deviceId] }?.lastSeenAt = now()
    }

    /**
     * Sends [type] from [from] to user [to]; returns its envId. Not [keep]: only devices online now get it (typing).
     */
    @Synchronized internal fun post(from: Identity, to: String, type: String, p: JsonObject, keep: Boolean = true): Long =
        post(from.userId, from.deviceId, to, type, p, keep)

    /** A text to [toUserId] under [fromUserId]'s name from a device the server does not list for them (tests). */
    @Synchronized fun forge(fromUserId: String, toUserId: String, text: String) {
        post(fromUserId, randomId(), toUserId, "chat.msg", obj("msgId" to randomId(), "sentAt" to now(), "kind" to "text", "body" to text), true)
    }

    private fun post(fromUser: String, fromDevice: String, to: String, type: String, p: JsonObject, keep: Boolean): Long {
        val target = user(to)
        val sender = users[fromUser] ?: throw RpcError(Codes.UNAUTHORIZED, "unknown sender")
        val env = Envelope(++envSeq, type, fromUser, fromDevice, to, sender.fingerprint, p)
        for (deviceId in target.devices.keys + sender.devices.keys - fromDevice) {
            val core = online[deviceId]
            if (!keep && core == null) continue
            mailbox.getOrPut(deviceId) { ArrayList() } += env
            core?.deliver(deviceId)
        }
        return env.envId
    }

    @Synchronized internal fun take(deviceId: String): List<Envelope> = mailbox.remove(deviceId).orEmpty()

    /** A linked device joins [userId]'s account. */
    @Synchronized internal fun enrol(userId: String, deviceId: String, platform: String) {
        user(userId).devices[deviceId] = Device(deviceId, platform, now())
    }

    @Synchronized internal fun setDeviceName(userId: String, deviceId: String, name: String) {
        users[userId]?.devices?.get(deviceId)?.name = name
    }

    /** Signs a device out; its core, if online, is told at once, else when it next connects. */
    @Synchronized internal fun revoke(userId: String, deviceId: String) {
        users[userId]?.devices?.remove(deviceId) ?: throw RpcError(Codes.NOT_FOUND, "no device $deviceId")
        mailbox.remove(deviceId)
        online.remove(deviceId)?.revokedByServer(deviceId)
    }

    /** Deletes the account: every device is signed out and the username is free again. */
    @Synchronized internal fun deregister(userId: String) {
        val user = users.remove(userId) ?: return
        gone += userId
        for (deviceId in user.devices.keys) {
            mailbox.remove(deviceId)
            online.remove(deviceId)?.revokedByServer(deviceId)
        }
    }

    @Synchronized internal fun settings(userId: String) = users[userId]?.settings ?: JsonObject(emptyMap())

    @Synchronized internal fun putSettings(userId: String, settings: JsonObject) {
        users[userId]?.settings = settings
    }

    /** Profile assets by user and kind, each with the revision it was stored under. */
    @Synchronized internal fun putAsset(userId: String, kind: String, bytes: ByteArray) {
        assets["$userId.$kind"] = bytes to ++assetRevision
    }

    @Synchronized internal fun asset(userId: String, kind: String) = assets["$userId.$kind"]

    /** Attachment bytes by blob id (AttachmentMethods.kt); a dropped blob is lost, an expired one is gone. */
    private val blobs = HashMap<String, Blob>()
    private val expired = HashSet<String>()

    @Synchronized internal fun putBlob(blobId: String, blob: Blob) {
        blobs[blobId] = blob
    }

    @Synchronized internal fun blob(blobId: String) = blobs[blobId]

    @Synchronized internal fun isExpired(blobId: String) = blobId in expired

    /** The server loses the blob's bytes (tests). */
    @Synchronized fun dropBlob(blobId: String) {
        blobs.remove(blobId)
    }

    /** The blob's retention passed (tests). */
    @Synchronized fun expireBlob(blobId: String) {
        blobs.remove(blobId)?.let { expired += blobId }
    }

    companion object {
        private val servers = HashMap<String, ChatServer>()

        /** The server of [url], made on first use. */
        @JvmStatic fun of(url: String): ChatServer = synchronized(servers) { servers.getOrPut(url) { ChatServer(url) } }

        /** Forgets every server (tests). */
        @JvmStatic fun reset() = synchronized(servers) { servers.clear() }
    }
}
