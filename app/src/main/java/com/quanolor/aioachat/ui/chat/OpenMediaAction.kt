/*
 * Forwards a media tap to openMedia with the coroutine scope, media viewer state and view model.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.ui.preview.MediaViewerHostState
import kotlinx.coroutines.CoroutineScope

class OpenMediaAction(
    private val selection: Set<String>?,
    private val scope: CoroutineScope,
    private val mediaViewer: MutableState<MediaViewerHostState?>,
    private val viewModel: ChatViewModel
) : (ChatMessageUi, ChatAttachmentUi) -> Unit {
    override fun invoke(
        message: ChatMessageUi,
        attachment: ChatAttachmentUi
    ) {
        // Any non-null selection, empty or not, blocks opening, so taps in selection mode do
        // nothing here.
        if (selection == null) openMedia(scope, mediaViewer, viewModel, message, attachment)
    }
}
