package com.quanolor.aioachat.ui.linking

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.model.LinkHistoryMode
import com.quanolor.aioachat.core.data.model.LinkTargetPlatform
import com.quanolor.aioachat.core.data.repository.LinkRepository

@Suppress("unused")
private suspend fun authorizeDeviceLink(
    authorizeCallId: String,
    platform: LinkTargetPlatform,
    history: LinkHistoryMode,
    timeoutText: String,
    linkErrorFormat: String,
    linkUnknownErrorText: String,
    sentMessages: MutableState<List<String>>,
    completed: MutableState<Boolean>,
    existingStage: MutableState<ExistingStage>,
    status: MutableState<String>,
    busy: MutableState<Boolean>,
) {
    try {
        // Setting completed to true before leaving means a later dispose of the link flow skips
        // cancelling and cleanup.
        val result = LinkRepository.authorize(authorizeCallId, platform, history)
        sentMessages.value = result.messages
        completed.value = true
        existingStage.value = ExistingStage.Done
    } catch (error: Throwable) {
        status.value = when {
            // Errors whose message contains this marker show timeoutText. Others, including a null
            // message, are formatted by describeLinkError.
            error.message?.contains("超时") == true -> timeoutText
            else -> describeLinkError(error, linkErrorFormat, linkUnknownErrorText)
        }
        existingStage.value = ExistingStage.Failed
    } finally {
        // busy is cleared on success and on failure alike.
        busy.value = false
    }
}

private suspend fun cancel(onBack: () -> Unit) {
    onBack()
}
