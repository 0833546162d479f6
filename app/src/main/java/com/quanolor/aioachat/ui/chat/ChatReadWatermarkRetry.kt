/*
 * Tries the read-watermark commit up to three times, waiting 500, 1000, then 1500 ms after each
 * failure; the final failure is swallowed.
 */
package com.quanolor.aioachat.ui.chat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/** 提交已读水位；失败时短暂重试。 */
internal suspend fun commitReadWatermarkWithRetry(viewModel: ChatViewModel) {
    repeat(3) { attempt ->
        try {
            viewModel.commitReadWatermark()
            return
        } catch (error: CancellationException) {
            // Rethrown so that cancellation ends the retries.
            throw error
        } catch (_: Exception) {
            delay(500L * (attempt + 1))
        }
    }
}
