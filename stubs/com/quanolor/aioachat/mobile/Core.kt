/*
 * Stand-in for one client core of the native Go library (see Mobile.kt): identity, device, keys and the local store,
 * kept AES-GCM sealed in files under dataDir with a database key wrapped by the KeyProtector. Methods are served by
 * family handlers (SessionMethods.kt, LinkMethods.kt, ContactMethods.kt, ChatMethods.kt, CallMethods.kt, ProfileMethods.kt,
 * MomentMethods.kt, GroupMethods.kt, FavoriteMethods.kt,
 * AttachmentMethods.kt); envelopes from the [ChatServer] arrive on
 * the core's own inbox thread. Events go to the EventSink after the core's lock is released.
 */
package com.quanolor.aioachat.mobile

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/** Wire error codes (the values of the app's RpcErrorCodes, plus the ones it has no constant for). */
internal object Codes {
    const val UNAUTHORIZED = "unauthorized"; const val BAD_REQUEST = "bad_request"; const val CONFLICT = "conflict"; const val GONE = "gone"
    const val NO_IDENTITY = "no_identity"; const val DEVICE_REVOKED = "device_revoked"; const val LAST_DEVICE = "last_device"
    const val NETWORK = "network"; const val INTERNAL = "internal"; const val NOT_FOUND = "not_found"
    const val CANCELLED = "cancelled"; const val TIMEOUT = "timeout"
}

internal class RpcError(val code: String, message: String, val retryable: Boolean = false) : Exception(message)

/** One running call; [Core.cancel] sets [cancelled] for a call made with an id. */
internal class CallCtx {
    @Volatile var cancelled = false
}

internal val json = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }
internal val random = SecureRandom()
internal fun now() = System.currentTimeMillis()
internal fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
internal fun randomId() = hex(ByteArray(16).also(random::nextBytes))
internal fun sha256(text: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
/** The 30-digit fingerprint of an identity key; two of them make the 60-digit safety number. */
internal fun fingerprintOf(identityKey: String) =
    BigInteger(1, sha256(identityKey)).mod(BigInteger.TEN.pow(30)).toString().padStart(30, '0')
/** Both sides of a 1:1 chat (and the self chat, a == b) derive the same conversation id. */
internal fun directConvId(a: String, b: String) = hex(sha256("dm:" + listOf(a, b).sorted().joinToString(":")).copyOf(16))

internal fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Iterable<*> -> JsonArray(v.map(::js))
    else -> error("not JSON: $v")
}
/** A JSON object of the non-null pairs. */
internal fun obj(vararg kv: Pair<String, Any?>) = JsonObject(kv.filter { it.second != null }.associate { it.first to js(it.second) })
internal fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
internal fun JsonObject.req(key: String) = str(key) ?: throw RpcError(Codes.BAD_REQUEST, "missing $key")
internal fun JsonObject.bool(key: String) = str(key)?.toBooleanStrictOrNull()
internal fun JsonObject.long(key: String) = str(key)?.toLongOrNull()
internal fun JsonObject.strings(key: String) = (this[key] as? JsonArray)?.map { (it as JsonPrimitive).content }

internal fun errorFrame(code: String, msg: String, retryable: Boolean = false) =
    obj("t" to "res", "ok" to false, "e" to obj("code" to code, "msg" to msg, "retryable" to retryable)).toString().toByteArray()

@Serializable
internal class Identity(
    val userId: String, val deviceId: String, val username: String, val fingerprint: String,
    val selfConvId: String, val identityKey: String, val serverUrl: String,
)

@Serializable
internal class Contact(
    val userId: String, var username: String, var note: String? = null, var starred: Boolean = false,
    var tags: List<String> = emptyList(), var verified: Boolean = false, var identityChanged: Boolean = false,
    var pinnedAt: Long = 0, var fingerprint: String = "",
)

@Serializable
internal class Conv(
    val convId: String, val kind: Int = 0, val peerUserId: String? = null, var title: String? = null,
    var pinned: Boolean = false, var muted: Boolean = false, var unreadCount: Int = 0, var lastActivityAt: Long = 0,
    var lastPreview: String? = null, var draft: String? = null, var readWatermark: Long = 0, var groupEpoch: Long = 0,
)

@Serializable
internal class Quote(val msgId: String, val senderUserId: String, val preview: String)

/** A stored message, in the shape of the app's MessageDto. state: 0 pending, 1 sent, 2 delivered, 3 failed. */
@Serializable
internal class Msg(
    var envId: Long? = null, val msgId: String, val convId: String, val senderUserId: String, val senderDeviceId: String,
    val sentAt: Long, val kind: String, var body: String? = null, var state: Int = 0, var recalled: Boolean = false,
    val quote: Quote? = null, val outgoing: Boolean = false, val verified: Boolean = false, val call: CallRecord? = null,
    val mentions: List<String>? = null,
    val attachments: List<Att> = emptyList(),
)

@Serializable
internal class State(
    var identity: Identity? = null,
    val contacts: MutableMap<String, Contact> = LinkedHashMap(),
    val convs: MutableMap<String, Conv> = LinkedHashMap(),
    val messages: MutableMap<String, Msg> = LinkedHashMap(),
    var settings: JsonObject = JsonObject(emptyMap()),
    /** The automatic download settings of attachment.configureDownloads (includeFiles, maximumFileBytes, viewedElsewhere). */
    var downloads: JsonObject = JsonObject(emptyMap()),
    /** The moment posts that moment.refresh has counted as added. */
    val listedPosts: MutableSet<String> = LinkedHashSet(),
    val groups: MutableMap<String, Group> = LinkedHashMap(),
    val favorites: MutableMap<String, Favorite> = LinkedHashMap(),
    /** The identity of this device once signed out with its history kept (session.login resumes it). */
    var keptIdentity: Identity? = null,
    /** This device was signed out elsewhere: session.restore answers device_revoked until it links, registers or clears its data. */
    var revoked: Boolean = false,
)

class Core internal constructor(
    internal val dataDir: File,
    internal val startUrl: String,
    private val keys: KeyProtector?,
    private val events: EventSink,
    private val logs: LogSink,
    private val debug: Boolean,
) {
    internal var st = State()
    internal var connected = false
    private val lock = ReentrantLock()
    private val wakeUp = lock.newCondition()
    private val outbox = ArrayList<ByteArray>()
    private val calls = ConcurrentHashMap<String, CallCtx>()
    private val inbox = Executors.newSingleThreadExecutor { Thread(it, "core-inbox").apply { isDaemon = true } }
    private val retries = Executors.newSingleThreadScheduledExecutor { Thread(it, "core-retry").apply { isDaemon = true } }
    private var retry: Future<*>? = null
    private val dbFile get() = File(dataDir, "core.db")
    private val keyFile get() = File(dataDir, "core.key")
    private var dbKey: ByteArray? = null

    init {
        dataDir.mkdirs()
        if (dbFile.exists()) {
            val key = keyFile.readBytes().let { keys?.unprotect(KEY_ID, it) ?: it }
            dbKey = key
            st = json.decodeFromString(State.serializer(), seal(false, key, dbFile.readBytes()).decodeToString())
        }
    }

    fun call(method: String, payload: ByteArray?): ByteArray = run(CallCtx(), method, payload)

    fun callWithID(callId: String, method: String, payload: ByteArray?): ByteArray {
        val ctx = CallCtx()
        calls[callId] = ctx
        try {
            return run(ctx, method, payload)
        } finally {
            calls.remove(callId, ctx)
        }
    }

    fun cancel(callId: String) {
        val ctx = calls[callId] ?: return
        ctx.cancelled = true
        locked { wakeUp.signalAll() }
    }

    private fun run(ctx: CallCtx, method: String, payload: ByteArray?): ByteArray = try {
        if (debug) logs.onLog("call $method")
        val params = payload?.let { json.parseToJsonElement(it.decodeToString()).jsonObject } ?: JsonObject(emptyMap())
        val result = locked { dispatch(method, params, ctx) }
        obj("t" to "res", "ok" to true, "p" to result).toString().toByteArray()
    } catch (e: RpcError) {
        errorFrame(e.code, e.message.orEmpty(), e.retryable)
    } catch (e: Exception) {
        logs.onLog("$method failed: $e")
        errorFrame(Codes.INTERNAL, e.toString())
    }

    /** One `when` on the method's namespace; each family of methods lives in its own file. */
    private fun dispatch(method: String, p: JsonObject, ctx: CallCtx): JsonElement =
        when (method.substringBefore('.')) {
            "core", "session", "device", "settings", "client", "update" -> sessionMethod(method, p, ctx) ?: linkMethod(method, p, ctx)
            "attachment" -> attachmentMethod(method, p, ctx) ?: sessionMethod(method, p, ctx)
            "contact" -> contactMethod(method, p)
            "conv", "chat" -> chatMethod(method, p)
            "search" -> chatMethod(method, p) ?: favoriteMethod(method, p) ?: momentMethod(method, p)
            "favorite" -> favoriteMethod(method, p)
            "call" -> callMethod(method, p)
            "profile" -> profileMethod(method, p)
            "moment" -> momentMethod(method, p)
            "group" -> groupMethod(method, p) ?: attachmentMethod(method, p, ctx)
            else -> null
        } ?: throw RpcError(Codes.BAD_REQUEST, "unknown method $method")

    /** An envelope from the server, dispatched on its type's namespace like the methods. */
    private fun receive(env: Envelope) {
        if (st.identity == null) return
        when (env.type.substringBefore('.')) {
            "chat" -> chatReceive(env)
            "call" -> callReceive(env)
            "profile" -> profileReceive(env)
            "moment" -> momentReceive(env)
            "group" -> groupReceive(env)
            "attachment" -> attachmentReceive(env)
        }
    }

    /** Runs [block] under the core's lock; the events it emitted go out once the outermost lock is released. */
    internal fun <T> locked(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            val out = if (lock.holdCount == 1) outbox.toList().also { outbox.clear() } else emptyList()
            lock.unlock()
            out.forEach(events::onEvent)
        }
    }

    /**
     * For wait-style methods (called under the lock): re-checks [probe] whenever the core changes or every 50 ms,
     * releasing the lock meanwhile, until it gives a value, the call is cancelled or [timeoutMs] passes.
     */
    internal fun <T : Any> await(ctx: CallCtx, timeoutMs: Long, probe: () -> T?): T {
        val end = now() + timeoutMs
        while (true) {
            if (ctx.cancelled) throw RpcError(Codes.CANCELLED, "cancelled")
            probe()?.let { return it }
            if (now() >= end) throw RpcError(Codes.TIMEOUT, "timed out", retryable = true)
            // A waiting call lets the events it has made so far out before it waits.
            outbox.toList().also { outbox.clear() }.forEach(events::onEvent)
            wakeUp.await(50, TimeUnit.MILLISECONDS)
        }
    }

    internal fun emit(name: String, vararg payload: Pair<String, Any?>) {
        outbox += obj("t" to "evt", "n" to name, "p" to obj(*payload)).toString().toByteArray()
    }

    /** After every write: the app refreshes what it shows of [table]. */
    internal fun changed(table: String, scope: String = "") {
        emit("changed", "table" to table, "scope" to scope)
        wakeUp.signalAll()
    }

    internal fun me() = st.identity ?: throw RpcError(Codes.NO_IDENTITY, "no identity")
    internal fun server() = ChatServer.of(st.identity?.serverUrl ?: startUrl)

    internal fun save() {
        val key = dbKey ?: ByteArray(32).also {
            random.nextBytes(it)
            keyFile.writeBytes(keys?.protect(KEY_ID, it) ?: it)
            dbKey = it
        }
        dbFile.writeBytes(seal(true, key, json.encodeToString(State.serializer(), st).toByteArray()))
    }

    /** Forgets everything local: the store, its key and downloaded files. */
    internal fun wipeLocal() {
        disconnect()
        dbFile.delete()
        keyFile.delete()
        File(dataDir, "attachments").deleteRecursively()
        File(dataDir, "blobs").deleteRecursively()
        dbKey = null
        st = State()
    }

    private fun seal(encrypt: Boolean, key: ByteArray, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        if (!encrypt) {
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, data, 0, 12))
            return cipher.doFinal(data, 12, data.size - 12)
        }
        val iv = ByteArray(12).also(random::nextBytes)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        return iv + cipher.doFinal(data)
    }

    /**
     * Goes online at the server: queued envelopes are delivered; a revoked device is signed out here. With a call
     * [ctx] (session.connect/login) it waits while the server can't be reached, until reached or cancelled.
     */
    internal fun connect(ctx: CallCtx? = null) {
        val id = me()
        if (connected) return
        emit("conn.state", "state" to "connecting", "attempt" to 0)
        val server = server()
        try {
            if (ctx != null) await(ctx, CONNECT_WAIT_MS) { server.reachable.takeIf { it } }
            if (!server.reachable) throw RpcError(Codes.NETWORK, "server unreachable", retryable = true)
            server.connect(id, this)
        } catch (e: RpcError) {
            if (e.code == Codes.DEVICE_REVOKED) revoked()
            emit("conn.state", "state" to "stopped", "attempt" to 0)
            throw e
        }
        connected = true
        emit("conn.state", "state" to "connected", "attempt" to 0)
        if (server.requiredBuild > CLIENT_BUILD) emit("client.upgradeRequired")
    }

    internal fun disconnect() {
        retry?.cancel(false)
        if (!connected) return
        st.identity?.let { server().disconnect(it.deviceId, this) }
        connected = false
        emit("conn.state", "state" to "stopped", "attempt" to 0)
    }

    /** This device was signed out elsewhere: the identity goes, the history stays. */
    internal fun revoked() {
        if (st.identity == null) return
        connected = false
        st.identity = null
        st.revoked = true
        save()
        emit("session.revoked")
    }

    /** Called by the server (any thread): envelopes wait in this device's mailbox. */
    internal fun deliver(deviceId: String) {
        inbox.execute {
            locked {
                if (st.identity?.deviceId == deviceId) {
                    // An envelope from a device its sender's account does not list is dropped, and counted.
                    val (ghosts, envs) = server().take(deviceId).partition { env ->
                        server().devices(env.from).let { devices -> devices.isNotEmpty() && devices.none { it.deviceId == env.fromDevice } }
                    }
                    for (env in envs) {
                        runCatching { receive(env) }.onFailure { logs.onLog("${env.type} ${env.envId} dropped: $it") }
                    }
                    ghosts.groupingBy { it.from }.eachCount().forEach { (userId, count) -> emit("ghost.rejected", "userId" to userId, "count" to count) }
                }
            }
        }
    }

    /** The server dropped this device (it became unreachable): it tries again on a back-off until it is back. */
    internal fun lostServer() {
        inbox.execute { locked { if (connected) { connected = false; reconnect(1) } } }
    }

    /** The server is back: a device it dropped connects now instead of at its next retry. */
    internal fun serverBack() {
        inbox.execute {
            locked {
                if (st.identity != null && !connected) {
                    retry?.cancel(false)
                    runCatching { connect() }
                }
            }
        }
    }

    private fun reconnect(attempt: Int) {
        emit("conn.state", "state" to "waitingToReconnect", "attempt" to attempt)
        retry = retries.schedule({
            locked {
                if (st.identity != null && !connected) {
                    if (server().reachable) runCatching { connect() } else reconnect(attempt + 1)
                }
            }
        }, minOf(RETRY_MS shl (attempt - 1), MAX_RETRY_MS), TimeUnit.MILLISECONDS)
    }

    internal fun revokedByServer(deviceId: String) {
        inbox.execute { locked { if (st.identity?.deviceId == deviceId) revoked() } }
    }

    internal fun close() {
        locked { disconnect() }
        inbox.shutdown()
        retries.shutdown()
    }

    internal companion object {
        /** The app build this core ships with (the app asks update.check with currentBuild 19). */
        const val CLIENT_BUILD = 19
        /** The id given to the KeyProtector for the database key (tier 1 of AndroidKeyProtector: after first unlock). */
        const val KEY_ID = 1L
        /** How long session.connect waits for an unreachable server. */
        const val CONNECT_WAIT_MS = 60_000L
        /** The first reconnect waits this long, each next one twice as long, up to [MAX_RETRY_MS]. */
        const val RETRY_MS = 250L
        const val MAX_RETRY_MS = 8_000L
    }
}
