/*
 * Asks the repository to mark one blob as viewed, and callers never see a failure.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.repository.AttachmentRepository

internal suspend fun markAttachmentViewed(blobId: String) {
    try {
        AttachmentRepository.markViewed(blobId)
    } catch (e: Throwable) {
        // Failures are ignored
    }
}
