/*
 * Optional callbacks for a file preview; null presumably means no action.
 */
package com.quanolor.aioachat.ui.preview

data class FilePreviewActions(
    val forward: (() -> Unit)? = null,
    val favorite: (() -> Unit)? = null,
    val saveToPhone: (() -> Unit)? = null,
    val openExternal: (() -> Unit)? = null,
)
