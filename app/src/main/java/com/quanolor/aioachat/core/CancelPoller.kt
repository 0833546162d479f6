package com.quanolor.aioachat.core

import com.quanolor.aioachat.mobile.Mobile
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay

/**
 * Repeatedly asks [Mobile] to cancel [callId] until the call has finished.
 */
internal suspend fun cancelPoller(finished: AtomicBoolean, callId: String) {
    // Re-sends cancel every 20 ms until the worker's finally block sets finished.
    while (!finished.get()) {
        Mobile.cancel(callId)
        delay(20)
    }
}
