/*
 * Builds extra cores on the test server that act as other users or as other devices of the app's
 * account, each in its own cache folder, and drives them with raw RPC. Requests are encoded with
 * rpcJson and answers parsed by AioaCore.parseResponse, while the events a core pushes are decoded
 * from their frames and collected in events. unregistered makes a bare core, and register and
 * linked build on it. waitUntil polls a suspending condition until it holds or the time runs out.
 */
package com.quanolor.aioachat.testing

import android.content.Context
import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.core.EventFrame
import com.quanolor.aioachat.core.data.repository.ChatRepository
import com.quanolor.aioachat.core.data.model.LinkHistoryMode
import com.quanolor.aioachat.core.data.repository.LinkRepository
import com.quanolor.aioachat.core.data.model.LinkTargetPlatform
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.mobile.Core
import com.quanolor.aioachat.mobile.EventSink
import com.quanolor.aioachat.mobile.LogSink
import com.quanolor.aioachat.mobile.Mobile
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Another user's core on the same server, driven by raw RPC the way the app's repositories would. */
class PeerCore private constructor(val core: Core, val events: MutableList<CoreEvent>) {
    /**
     * Set only by register; reading it on a peer made by unregistered or linked throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userId: String
        private set

    /**
     * Encodes the typed params to a JSON element and passes them to the raw overload.
     */
    fun <T> rpc(method: String, serializer: KSerializer<T>, params: T): JsonObject = rpc(method, rpcJson.encodeToJsonElement(serializer, params))

    /**
     * The params reach the core as the bytes of their JSON text, or as null when there are none.
     */
    fun rpc(method: String, params: JsonElement? = null): JsonObject =
        AioaCore.parseResponse(method, core.call(method, params?.toString()?.toByteArray()))

    /**
     * Uses the same params type as the app's ChatRepository, so the request has the shape the app
     * itself sends.
     */
    fun sendText(peerUserId: String, text: String) =
        rpc("chat.sendText", ChatRepository.SendTextParams.serializer(), ChatRepository.SendTextParams(peerUserId, text))

    companion object {
        /** A core with no account yet, as on a new device; [name] names its folder. */
        fun unregistered(context: Context, server: String, name: String): PeerCore {
            // The nanoTime suffix keeps two peers with the same name, in one test or in successive
            // tests, from sharing a folder.
            val dir = File(context.cacheDir, "peer-$name-${System.nanoTime()}").apply { mkdirs() }
            // A copy-on-write list, so the sink can append on whatever thread the core calls it
            // while tests read the list.
            val events = CopyOnWriteArrayList<CoreEvent>()
            val sink = EventSink { bytes ->
                val frame = rpcJson.decodeFromString(EventFrame.serializer(), bytes.decodeToString())
                events += CoreEvent.from(frame.name, frame.payload)
            }
            // The third argument is passed as null, and log lines are dropped.
            return PeerCore(Mobile.newCore(dir.path, server, null, sink, LogSink { }), events)
        }

        /** A second device of the app's account, linked through the app's own core (all history, as Android). */
        fun linked(context: Context, server: String, name: String): PeerCore = unregistered(context, server, name).apply {
            // The link begins on this new core, which returns a QR payload. The app's own
            // LinkRepository then prepares and authorizes it for Android with all history, and
            // this core adopts the link only after that.
            val qr = rpc("device.link.begin").getValue("qr").jsonPrimitive.content
            runBlocking {
                LinkRepository.prepare("prepare", qr)
                LinkRepository.authorize("authorize", LinkTargetPlatform.Android, LinkHistoryMode.All)
            }
            rpc("device.link.adopt")
        }

        fun register(context: Context, server: String, username: String): PeerCore {
            val peer = unregistered(context, server, username)
            // Registers with invite code "welcome" under the given username; the returned userId
            // is what other peers and the app use to address this one.
            val identity = peer.rpc(
                "session.register",
                SessionRepository.RegisterParams.serializer(),
                SessionRepository.RegisterParams(inviteCode = "welcome", username = username),
            )
            peer.userId = identity.getValue("userId").jsonPrimitive.content
            return peer
        }
    }
}

/** Polls [condition] (a suspending check, e.g. a repository call) until it holds, for at most [timeoutMs]. */
suspend fun waitUntil(timeoutMs: Long = 5_000, condition: suspend () -> Boolean) {
    // Checks every 20 ms, with no delay if the condition already holds; past the timeout
    // withTimeout throws TimeoutCancellationException.
    withTimeout(timeoutMs) {
        while (!condition()) delay(20)
    }
}
