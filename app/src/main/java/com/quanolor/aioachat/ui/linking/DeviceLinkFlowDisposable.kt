/*
 * Ends an unfinished device link when its effect is disposed: it cancels four pending link calls
 * by id, then launches cleanup in the supplied scope.
 */
package com.quanolor.aioachat.ui.linking

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.repository.LinkRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeviceLinkFlowDisposable(
    private val awaitCallId: String,
    private val prepareCallId: String,
    private val adoptCallId: String,
    private val authorizeCallId: String,
    private val cleanupScope: CoroutineScope,
    private val completed: MutableState<Boolean>,
    private val cleanupStarted: MutableState<Boolean>,
) : DisposableEffectResult {
    // 离开页面时若链接尚未完成，取消所有进行中的调用并在后台执行一次清理。
    override fun dispose() {
        // A finished link or an earlier dispose leaves a flag set, so this body runs at most once.
        if (completed.value || cleanupStarted.value) return
        cleanupStarted.value = true
        LinkRepository.cancelAwait(awaitCallId)
        LinkRepository.cancelAwait(prepareCallId)
        LinkRepository.cancelAwait(adoptCallId)
        LinkRepository.cancelAwait(authorizeCallId)
        // Cleanup runs asynchronously, after the four cancellations above have been issued.
        cleanupScope.launch { cleanup() }
    }
}
