package com.quanolor.aioachat.core

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * Cancellation callback that starts [cancelPoller] for the named call.
 */
internal class CancelHandler(
    private val finished: AtomicBoolean,
    private val callId: String,
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // Runs in AioaCore.scope because invoke cannot suspend; it ends at once if already
        // finished.
        AioaCore.scope.launch {
            cancelPoller(finished, callId)
        }
    }
}
