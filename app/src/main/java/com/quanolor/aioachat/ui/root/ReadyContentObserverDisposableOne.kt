/*
 * Cleanup result for a Compose DisposableEffect: when the effect is disposed, it detaches the
 * lifecycle observer and sets NotificationPolicy's visible conversation to null.
 */
package com.quanolor.aioachat.ui.root

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.quanolor.aioachat.notifications.NotificationPolicy

internal class ReadyContentObserverDisposableOne(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // After this call, the observer receives no further lifecycle events.
        lifecycle.removeObserver(observer)
        NotificationPolicy.setVisibleConversation(null)
    }
}
