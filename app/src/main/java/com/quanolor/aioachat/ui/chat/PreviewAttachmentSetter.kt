/*
 * Adapts the preview-attachment state into a two-argument callback; the arguments are paired in
 * their given order and stored through setPreviewAttachment.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState

class PreviewAttachmentSetter(private val previewAttachment: MutableState<Pair<String, String?>?>) :
    (String, String?) -> Unit {
    override fun invoke(
        first: String,
        second: String?
    ) {
        setPreviewAttachment(previewAttachment, first to second)
    }
}
