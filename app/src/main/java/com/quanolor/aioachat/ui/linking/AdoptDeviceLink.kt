/*
 * Adopts the pending link for adoptCallId and writes the result into Compose state that the caller
 * owns.
 */
package com.quanolor.aioachat.ui.linking

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.repository.LinkRepository

internal suspend fun adoptDeviceLink(
    adoptCallId: String,
    onDone: (() -> Unit)?,
    linkErrorFormat: String,
    linkUnknownErrorText: String,
    completed: MutableState<Boolean>,
    newStage: MutableState<NewStage>,
    status: MutableState<String>,
    newConfirmSent: MutableState<Boolean>,
    busy: MutableState<Boolean>,
) {
    try {
        LinkRepository.adopt(adoptCallId)
        completed.value = true
        newStage.value = NewStage.Done
        // This runs inside try, so if onDone throws, the error is reported through status as a
        // link failure.
        onDone?.invoke()
    } catch (error: Throwable) {
        status.value = describeLinkError(error, linkErrorFormat, linkUnknownErrorText)
        // A failed adopt clears the confirmation flag. busy is reset in finally whether the call
        // succeeds or fails.
        newConfirmSent.value = false
    } finally {
        busy.value = false
    }
}
