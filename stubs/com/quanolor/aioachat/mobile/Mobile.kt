package com.quanolor.aioachat.mobile
// TEMP (lead's local compile only; replaced by the helper's stand-in)
object Mobile {
    @JvmStatic fun start(dataDir: String, serverUrl: String, debug: Boolean, keys: KeyProtector, events: EventSink, logs: LogSink) {}
    @JvmStatic fun version(): String = "temp"
    @JvmStatic fun call(method: String, payload: ByteArray?): ByteArray = ByteArray(0)
    @JvmStatic fun callWithID(callId: String, method: String, payload: ByteArray?): ByteArray = ByteArray(0)
    @JvmStatic fun cancel(callId: String) {}
}
