package com.quanolor.aioachat.call

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.core.CoreEvent
import com.quanolor.aioachat.core.data.model.MessageDto
import com.quanolor.aioachat.core.data.model.MessageListResult
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.testing.PeerCore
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
