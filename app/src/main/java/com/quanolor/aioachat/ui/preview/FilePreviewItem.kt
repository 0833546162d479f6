package com.quanolor.aioachat.ui.preview

/**
 * A file attachment to preview and/or save.
 */
data class FilePreviewItem(
    val id: String,
    val fileName: String,
    /** Total size in bytes, or null if unknown. */
    val byteCount: Long?,
    /** Local path of a copy on the device, or null if there is none. */
    val localPath: String?,
    /** How the file bytes are loaded. */
    val load: FilePreviewLoad,
)
