/*
 * Stand-in for the app's native core, a Go library reached through a gomobile binding (`Mobile`), and for the chat
 * server behind it; neither can be had. It does their work in process: [Core] is a client core keeping its state in
 * files under its dataDir, [ChatServer] is one in-memory server per server URL. It never opens a network connection.
 */
package com.quanolor.aioachat.mobile

import java.io.File

object Mobile {
    private const val VERSION = "0.9.0-standin"
    @Volatile internal var core: Core? = null

    /** Starts the process-wide core (the one the app talks to). Throws on failure. Restarting replaces it. */
    @JvmStatic fun start(dataDir: String, serverUrl: String, debug: Boolean, keys: KeyProtector, events: EventSink, logs: LogSink) {
        synchronized(this) {
            core?.close()
            core = null
            core = Core(File(dataDir), serverUrl, keys, events, logs, debug)
        }
    }

    @JvmStatic fun version(): String = VERSION

    @JvmStatic fun call(method: String, payload: ByteArray?): ByteArray =
        core?.call(method, payload) ?: notStarted()

    @JvmStatic fun callWithID(callId: String, method: String, payload: ByteArray?): ByteArray =
        core?.callWithID(callId, method, payload) ?: notStarted()

    @JvmStatic fun cancel(callId: String) {
        core?.cancel(callId)
    }

    /** Another core in the same JVM (another user or another device), for tests; same call/callWithID/cancel. */
    @JvmStatic fun newCore(dataDir: String, serverUrl: String, keys: KeyProtector?, events: EventSink, logs: LogSink): Core =
        Core(File(dataDir), serverUrl, keys, events, logs, false)

    private fun notStarted() = errorFrame(Codes.INTERNAL, "core not started")
}
