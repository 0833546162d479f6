package com.quanolor.aioachat.core

import com.quanolor.aioachat.mobile.Mobile
import kotlinx.serialization.json.JsonObject

/**
 * Calls [Mobile.call] for [method] and returns the parsed response payload.
 */
suspend fun aioaCoreCall(method: String, params: JsonObject? = null): JsonObject {
    // A null params sends null bytes to Mobile.call rather than an encoded empty object.
    val payloadBytes = params?.let { AioaCore.json.encodeToString(JsonObject.serializer(), it).toByteArray() }
    val responseJson = Mobile.call(method, payloadBytes)
    return AioaCore.parseResponse(method, responseJson)
}
