/*
 * Bundles the screen state that file and media previews use, and hands all of it to openPreview
 * when an attachment is tapped outside selection mode. The class only holds these references.
 * uiState is passed as a read-only State, while the other states are mutable and are given to
 * openPreview as they are.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.quanolor.aioachat.ui.preview.FilePreviewItem
import com.quanolor.aioachat.ui.preview.MediaViewerHostState
import kotlinx.coroutines.CoroutineScope

class OpenPreviewAction(
    private val selection: Set<String>?,
    private val viewModel: ChatViewModel,
    private val scope: CoroutineScope,
    private val mediaViewer: MutableState<MediaViewerHostState?>,
    private val previewFileMessage: MutableState<ChatMessageUi?>,
    private val previewFileFetchStarted: MutableState<Boolean>,
    private val uiState: State<ChatUiState>,
    private val previewFileErrorAtOpen: MutableState<String?>,
    private val previewFileItem: MutableState<FilePreviewItem?>,
    private val previewAttachment: MutableState<Pair<String, String?>?>,
    private val pendingPreviewBlob: MutableState<String?>
) : (ChatMessageUi, ChatAttachmentUi) -> Unit {
    override fun invoke(
        message: ChatMessageUi,
        attachment: ChatAttachmentUi
    ) {
        // Arguments follow openPreview's positional order, with message and attachment last;
        // previewFileErrorAtOpen and pendingPreviewBlob share the type MutableState<String?>, so
        // swapping them would still compile.
        if (selection == null) openPreview(
            viewModel,
            scope,
            mediaViewer,
            previewFileMessage,
            previewFileFetchStarted,
            uiState,
            previewFileErrorAtOpen,
            previewFileItem,
            previewAttachment,
            pendingPreviewBlob,
            message,
            attachment
        )
    }
}
