package com.quanolor.aioachat.ui.preview

/**
 * 单张媒体项。
 */
data class MediaViewerItem(
    val id: String,
    val messageId: String,
    val kind: MediaViewerKind,
    val fileName: String,
    val localPath: String?,
    val thumbPath: String?,
    val load: FilePreviewLoad,
)
