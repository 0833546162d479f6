/*
 * Single process-wide gateway to the native core through Mobile. start hands the core its data
 * folder, key protector and the event and log sinks. call and callCancellable run RPCs off the
 * main thread, and parseResponse turns a reply frame into a payload or a CoreException. onEvent
 * decodes each pushed frame into a CoreEvent, updates the table counters or the latest connection
 * state, and then offers the event to the events flow.
 */
package com.quanolor.aioachat.core

import android.content.Context
import android.util.Log
import com.quanolor.aioachat.core.data.rpcJson
import com.quanolor.aioachat.mobile.EventSink
import com.quanolor.aioachat.mobile.LogSink
import com.quanolor.aioachat.mobile.Mobile
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * 进程内唯一的 aioa-core 入口：启动核心、发 RPC、把核心推送的事件转成 [CoreEvent]。
 */
object AioaCore {
    private const val TAG = "AioaCore"

    val json = rpcJson

    /** Long-lived work that must outlive a caller, such as cancel polling. */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * There is no replay, and tryEmit never suspends. An event sent while nobody collects is lost,
     * and once a collector is more than 256 events behind, further events are dropped.
     */
    private val _events = MutableSharedFlow<CoreEvent>(extraBufferCapacity = 256)
    val events: SharedFlow<CoreEvent> = _events

    /** Per-table write counters, bumped by each `changed` event. */
    private val _tableVersions = MutableStateFlow<Map<String, Long>>(emptyMap())
    val tableVersions: StateFlow<Map<String, Long>> = _tableVersions

    /**
     * Null until the first connection event. The latest value is kept so late subscribers see the
     * current state.
     */
    private val _connectionState = MutableStateFlow<CoreEvent.ConnectionState?>(null)
    val connectionState: StateFlow<CoreEvent.ConnectionState?> = _connectionState

    val version: String get() = Mobile.version()

    private val eventSink = EventSink { packed -> onEvent(packed) }

    private val logSink = LogSink { message -> Log.i(TAG, message) }

    /** Starts the core with the app's data folder; a failure is thrown as [CoreStartException]. */
    fun start(context: Context, serverUrl: String, debug: Boolean) {
        // The folder is created if missing, and apply yields the File itself.
        val dataDir = context.filesDir.apply { mkdirs() }
        try {
            Mobile.start(dataDir.absolutePath, serverUrl, debug, AndroidKeyProtector(context), eventSink, logSink)
        } catch (e: Exception) {
            // Any Exception from the core is rethrown as CoreStartException, with the message
            // prefixed and the cause kept.
            throw CoreStartException("核心启动失败: ${e.message}", e)
        }
    }

    /**
     * The call runs on IO. A non-object params value throws from jsonObject before the core is
     * reached.
     */
    suspend fun call(method: String, params: JsonElement? = null): JsonElement =
        withContext(Dispatchers.IO) { aioaCoreCall(method, params?.jsonObject) }

    /** Like [call], but cancelling the caller asks the core to cancel the call named [id]. */
    suspend fun callCancellable(id: String, method: String, params: JsonElement? = null): JsonElement =
        suspendCancellableCoroutine { continuation ->
            val finished = AtomicBoolean(false)
            // The cancel handler is registered before the work starts, and the same finished flag
            // goes to both.
            continuation.invokeOnCancellation(CancelHandler(finished, id))
            // The work runs in the long-lived scope, not the caller's, so cancelling the caller
            // does not cancel it directly.
            scope.launch { callWithId(continuation, id, method, params?.jsonObject, finished) }
        }

    fun cancel(id: String) {
        Mobile.cancel(id)
    }

    /** An error frame becomes a [CoreException] carrying its code. */
    fun parseResponse(method: String, responseJson: ByteArray): JsonObject {
        // The reply bytes are decoded as UTF-8 text and then as a frame, and unknown keys are
        // ignored.
        val frame = json.decodeFromString(ResponseFrame.serializer(), responseJson.decodeToString())
        if (!frame.ok) {
            // A failed frame without an error body still throws, using the default ErrorFrame
            // values.
            val error = frame.error ?: ErrorFrame()
            throw CoreException(method, error.code, error.message, error.retryable)
        }
        // A null or non-object payload becomes an empty object.
        return frame.payload as? JsonObject ?: JsonObject(emptyMap())
    }

    private fun onEvent(packed: ByteArray) {
        // A frame that cannot be decoded is logged and dropped, so no event is emitted for it.
        val frame = runCatching { json.decodeFromString(EventFrame.serializer(), packed.decodeToString()) }
            .getOrElse {
                Log.w(TAG, "无法解析事件", it)
                return
            }
        // If building the typed event fails, it is still delivered as Unknown with the raw name
        // and payload.
        val event = runCatching { CoreEvent.from(frame.name, frame.payload) }.getOrElse { CoreEvent.Unknown(frame.name, frame.payload) }
        // Example table update: with {"msg": 3}, a change to msg gives {"msg": 4}, and a table
        // seen for the first time starts at 1.
        when (event) {
            is CoreEvent.TableChanged -> _tableVersions.update { it + (event.table to (it[event.table] ?: 0L) + 1) }
            is CoreEvent.ConnectionState -> _connectionState.value = event
            else -> Unit
        }
        // State flows are updated before the event is emitted, so a collector reacting to the
        // event already sees the new counters or connection state.
        _events.tryEmit(event)
    }
}
