/*
 * Authorizes a link from the existing device, passing the chosen target platform and history mode
 * to LinkRepository. Success stores the returned message count and moves existingStage to Done.
 * Failure only writes a formatted status, so the stage is left as it was. busy is cleared in
 * finally whichever way the call ends.
 */
package com.quanolor.aioachat.ui.linking

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.model.LinkHistoryMode
import com.quanolor.aioachat.core.data.model.LinkTargetPlatform
import com.quanolor.aioachat.core.data.repository.LinkRepository

internal suspend fun authorizeDeviceLink(
    authorizeCallId: String,
    selectedPlatform: LinkTargetPlatform,
    selectedHistory: LinkHistoryMode,
    linkErrorFormat: String,
    linkUnknownErrorText: String,
    sentMessages: MutableIntState,
    completed: MutableState<Boolean>,
    existingStage: MutableState<ExistingStage>,
    status: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        val result = LinkRepository.authorize(
            authorizeCallId,
            selectedPlatform,
            selectedHistory,
        )
        // The count comes from the repository's result and is written before the flow is marked
        // completed.
        sentMessages.intValue = result.messages
        completed.value = true
        existingStage.value = ExistingStage.Done
    } catch (error: Throwable) {
        status.value = describeLinkError(error, linkErrorFormat, linkUnknownErrorText)
    } finally {
        busy.value = false
    }
}
