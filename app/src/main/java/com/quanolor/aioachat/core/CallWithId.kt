/*
 * Runs one native call under a call ID and hands its parsed result or exception to a cancellable
 * continuation. Params become JSON bytes for Mobile.callWithID, and the reply goes through
 * AioaCore.parseResponse. The finally block sets the shared finished flag, which stops
 * cancelPoller's repeated Mobile.cancel requests.
 */
package com.quanolor.aioachat.core

import com.quanolor.aioachat.mobile.Mobile
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.serialization.json.JsonObject

/**
 * Background worker that performs the call and writes the result to the continuation.
 */
internal suspend fun callWithId(
    continuation: CancellableContinuation<JsonObject>,
    callId: String,
    method: String,
    params: JsonObject?,
    finished: AtomicBoolean,
) {
    try {
        if (!continuation.isActive) return
        val payloadBytes = params?.let { AioaCore.json.encodeToString(JsonObject.serializer(), it).toByteArray() }
        val responseJson = Mobile.callWithID(callId, method, payloadBytes)
        val result = AioaCore.parseResponse(method, responseJson)
        // Checked again because the continuation may be cancelled while the call runs.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    } catch (e: Exception) {
        if (continuation.isActive) {
            continuation.resumeWithException(e)
        }
    } finally {
        // Signal the cancel poller to stop.
        finished.set(true)
    }
}
