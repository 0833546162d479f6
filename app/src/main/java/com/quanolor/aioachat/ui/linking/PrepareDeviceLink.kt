/*
 * Sends the pasted QR text to LinkRepository, stores the returned code and moves existingStage to
 * Confirming. Any failure sets the stage to Failed and chooses a status text.
 */
package com.quanolor.aioachat.ui.linking

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.repository.LinkRepository

internal suspend fun prepareDeviceLink(
    prepareCallId: String,
    peerTooOldText: String,
    qrUsedText: String,
    timeoutText: String,
    linkErrorFormat: String,
    linkUnknownErrorText: String,
    pastedQr: MutableState<String>,
    code: MutableState<String>,
    existingStage: MutableState<ExistingStage>,
    status: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        code.value = LinkRepository.prepare(prepareCallId, pastedQr.value)
        existingStage.value = ExistingStage.Confirming
    } catch (error: Throwable) {
        // Known failures are matched by fixed substrings in the exception message, with the first
        // match winning. A null message or no match falls back to describeLinkError.
        status.value = when {
            error.message?.contains("新设备版本过旧") == true -> peerTooOldText
            error.message?.contains("这个二维码已经用过") == true -> qrUsedText
            error.message?.contains("超时") == true -> timeoutText
            else -> describeLinkError(error, linkErrorFormat, linkUnknownErrorText)
        }
        existingStage.value = ExistingStage.Failed
    } finally {
        busy.value = false
    }
}
