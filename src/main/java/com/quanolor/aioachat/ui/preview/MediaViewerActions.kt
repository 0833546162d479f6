package com.quanolor.aioachat.ui.preview

/**
 * Like FilePreviewActions, but each callback receives the ChatItem it acts on.
 */
data class MediaViewerActions(
    val forward: ((ChatItem) -> Unit)? = null,
    val favorite: ((ChatItem) -> Unit)? = null,
    val saveToGallery: ((ChatItem) -> Unit)? = null,
)
