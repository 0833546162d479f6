package com.quanolor.aioachat.ui.preview

import androidx.compose.runtime.MutableState

private fun updateDisplayedAndRequest(
    current: MediaViewerItem?,
    onNeedDownload: (MediaViewerItem) -> Unit,
    displayedId: MutableState<String?>,
    requestedId: MutableState<String?>,
) {
    // A new item clears the request marker, so it can trigger its own download.
    if (displayedId.value != current?.id) {
        displayedId.value = current?.id
        requestedId.value = null
    }
    // Request a download once per item while it has no local file and hasn't failed.
    if (current != null && current.localPath == null && current.load != FilePreviewLoad.FAILED && requestedId.value != current.id) {
        // Set before the callback, so repeated calls skip this item.
        requestedId.value = current.id
        onNeedDownload(current)
    }
}
