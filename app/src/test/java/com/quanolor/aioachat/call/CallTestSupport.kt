package com.quanolor.aioachat.call

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.core.data.repository.SessionRepository
import com.quanolor.aioachat.mobile.ChatServer
import com.quanolor.aioachat.mobile.Core
import com.quanolor.aioachat.mobile.Mobile
import com.quanolor.aioachat.testing.FakeAndroidKeyStore
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The server AioaApplication names. */
const val SERVER = "https://dl.chatserver.example"

val app: AioaApplication get() = ApplicationProvider.getApplicationContext()

/** A fresh server with the app's user signed up on it; returns the app user's id. */
fun signUpApp(name: String = "alice"): String {
    FakeAndroidKeyStore.install()
    ChatServer.reset()
    return runBlocking { SessionRepository.register("invite", name) }.userId.value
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
 * call shell's coroutines (kept by the CallManager object from test to test) must not be left waiting on it.
 */
fun settle() {
    var quiet = 0
    while (quiet < 20) {
        Thread.sleep(5)
        quiet = if (shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun JsonObject.str(key: String) = get(key)?.jsonPrimitive?.content

/** A second user of the app's server: a core of its own in this JVM, driven by raw calls. */
class Peer(name: String) {
    private val signals = LinkedBlockingQueue<JsonObject>()
    private val core: Core = Mobile.newCore(File(app.filesDir, "peer-$name").path, SERVER, null, { bytes ->
        val frame = Json.parseToJsonElement(bytes.decodeToString()).jsonObject
        if (frame.str("n") == "call.signal") signals += frame.getValue("p").jsonObject
    }, {})
    val userId = call("session.register", "inviteCode" to "invite", "username" to name).str("userId")!!

    fun call(method: String, vararg params: Pair<String, Any>): JsonObject {
        val payload = JsonObject(params.associate { (k, v) -> k to if (v is Number) JsonPrimitive(v) else JsonPrimitive(v.toString()) })
        val frame = Json.parseToJsonElement(core.call(method, payload.toString().toByteArray()).decodeToString()).jsonObject
        assertTrue("$method: $frame", frame.getValue("ok").jsonPrimitive.boolean)
        return frame["p"]?.jsonObject ?: JsonObject(emptyMap())
    }

    /** The next call signal of [kind] this user's core delivers (others, such as candidates, pass by). */
    fun signal(kind: String): JsonObject {
        var next: JsonObject? = null
        waitFor("$kind signal") { next = signals.poll(); next?.str("kind") == kind }
        return next!!
    }

    /** The call-log messages in this user's chat with [peerUserId]. */
    fun callLogs(peerUserId: String) = call("chat.messages", "convId" to call("conv.ensurePeer", "peerUserId" to peerUserId).str("convId")!!)
        .getValue("messages").let { it as kotlinx.serialization.json.JsonArray }.map { it.jsonObject }.filter { it.str("kind") == "callLog" }
}
