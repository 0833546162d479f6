/*
 * Starts a fetch of one blob under a new random job id. The message of any thrown error is put
 * into the UI state's sendError.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import java.util.UUID
import kotlinx.coroutines.flow.update

internal suspend fun ChatViewModel.fetchAttachmentBody(blobId: String) {
    try {
        val jobId = UUID.randomUUID().toString()
        AttachmentRepository.fetch(jobId, blobId)
    } catch (t: Throwable) {
        _uiState.update { it.copy(sendError = t.message) }
    }
}
