package com.quanolor.aioachat.ui.preview

/**
 * Like FilePreviewActions, but each callback receives the MediaViewerItem it acts on.
 */
data class MediaViewerActions(
    val forward: ((MediaViewerItem) -> Unit)? = null,
    val favorite: ((MediaViewerItem) -> Unit)? = null,
    val saveToGallery: ((MediaViewerItem) -> Unit)? = null,
)
