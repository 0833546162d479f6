/*
 * Same disposal as ReadyContentObserverDisposableOne, but the class is private to this file: it
 * removes the lifecycle observer, then sets NotificationPolicy's visible conversation to null.
 */
package com.quanolor.aioachat.ui.root

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.quanolor.aioachat.notifications.NotificationPolicy

private class ReadyContentObserverDisposableTwo(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
        // Runs after removeObserver, so this observer gets no more lifecycle events once the value
        // is cleared.
        NotificationPolicy.setVisibleConversation(null)
    }
}
