package com.quanolor.aioachat.call

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.model.MessageListResult
import com.quanolor.aioachat.core.data.repository.CallRepository.AnswerParams
import com.quanolor.aioachat.core.data.repository.CallRepository.InviteParams
import com.quanolor.aioachat.core.data.repository.CallRepository.LogParams
import com.quanolor.aioachat.core.data.repository.IceServers
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.PeerCore
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.robolectric.Shadows.shadowOf

/** The server AioaApplication names. */
const val SERVER = "https://dl.chatserver.example"

val app: AioaApplication get() = ApplicationProvider.getApplicationContext()

/** A fresh server with the app's user signed up on it; returns the app user's id. */
fun signUpApp(): String {
    ChatServer.reset()
    return runBlocking { SessionRepository.register("welcome", "alice") }.userId.value
}

/** Runs the main looper until [done], while the cores work on their own threads. */
fun waitFor(what: String, done: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(5)
    }
    throw AssertionError("timed out waiting for $what")
}

/**
 * Lets the work in flight finish: Robolectric drops what is queued on the main looper when a test ends, and the
 * call shell's coroutines (kept by the CallManager object from test to test) must not be left waiting on it. FileProvider's
 * cache of this test's folders goes too, as the next test gets new ones.
 */
fun settle() {
    com.quanolor.aioachat.testing.forgetFileProviderPaths()
    var quiet = 0
    while (quiet < 20) {
        Thread.sleep(5)
        quiet = if (shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The next call signal of [kind] this peer's core delivers (others, such as candidates, pass by). */
fun PeerCore.signal(kind: String): CoreEvent.CallSignal {
    var found: CoreEvent.CallSignal? = null
    waitFor("$kind signal") {
        found = events.filterIsInstance<CoreEvent.CallSignal>().firstOrNull { it.kind == kind }
        found?.let { events.remove(it) } == true
    }
    return found!!
}

/** The call-log messages in this peer's chat with [peerUserId]. */
fun PeerCore.callLogs(peerUserId: String): List<MessageDto> {
    val convId = rpc("conv.ensurePeer", buildJsonObject { put("peerUserId", peerUserId) }).getValue("convId").jsonPrimitive.content
    val messages = rpc("chat.messages", buildJsonObject { put("convId", convId) })
    return rpcJson.decodeFromJsonElement(MessageListResult.serializer(), messages).messages.filter { it.kind == "callLog" }
}

/**
 * A peer's phone, as a user holds it: [ring] calls [to]; [poll] answers the calls that come in and logs each call it
 * made once it ends, as a caller does. Tests and the start command poll it while they wait.
 */
class PeerPhone(val peer: PeerCore, private val to: String) {
    private var media = WebRtcCallEngine(app)
    private var outgoing: String? = null
    private var answeredAt = 0L
    /** Whether calls that come in are answered. */
    var answers = true
    /** Every call signal polled so far. */
    val seen = mutableListOf<CoreEvent.CallSignal>()

    fun ring(): String {
        val offer = runBlocking {
            media = fresh()
            media.prepare(IceServers())
            media.createOffer()
        }
        val callId = UUID.randomUUID().toString().replace("-", "")
        outgoing = callId
        answeredAt = 0L
        peer.rpc("call.invite", InviteParams.serializer(), InviteParams(to, callId, offer, System.currentTimeMillis() + 60_000))
        return callId
    }

    fun poll() {
        for (s in peer.events.filterIsInstance<CoreEvent.CallSignal>()) {
            // An unanswered call keeps ringing until calls are answered again.
            if (s.kind == "invite" && !answers) continue
            peer.events.remove(s)
            seen += s
            when {
                s.kind == "invite" -> peer.rpc("call.answer", AnswerParams.serializer(), AnswerParams(to, s.callId, runBlocking {
                    media = fresh()
                    media.prepare(IceServers())
                    media.acceptOffer(s.sdp!!)
                }))
                s.callId != outgoing -> Unit
                s.kind == "answer" -> runBlocking { media.acceptAnswer(s.sdp!!) }.also { answeredAt = System.currentTimeMillis() }
                s.kind == "hangup" -> {
                    val outcome = if (answeredAt > 0) "completed" else if (s.reason == "decline") "declined" else "missed"
                    val duration = if (answeredAt > 0) ((System.currentTimeMillis() - answeredAt) / 1000).toInt() else 0
                    peer.rpc("call.log", LogParams.serializer(), LogParams(to, s.callId, outcome, duration))
                    outgoing = null
                }
            }
        }
    }

    /** Each call gets its own media. */
    private fun fresh() = WebRtcCallEngine(app).also { media.close() }

    fun close() = media.close()
}
