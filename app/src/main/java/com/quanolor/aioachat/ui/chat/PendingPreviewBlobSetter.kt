/*
 * Adapts the pending-preview-blob state into a plain (String) -> Unit callback that stores the
 * given blob id through setPendingPreviewBlob.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState

class PendingPreviewBlobSetter(private val pendingPreviewBlob: MutableState<String?>) :
    (String) -> Unit {
    override fun invoke(blobId: String) {
        setPendingPreviewBlob(pendingPreviewBlob, blobId)
    }
}
