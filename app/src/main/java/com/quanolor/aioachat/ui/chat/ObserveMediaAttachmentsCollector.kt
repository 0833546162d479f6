/*
 * Turns each repository attachment list into a ChatAttachmentUi list and emits it downstream, one
 * emission for each upstream emission. Fields are copied one to one, with blobId unwrapped to its
 * value and stateKind passed as state.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.AttachmentDto
import kotlinx.coroutines.flow.FlowCollector

class ObserveMediaAttachmentsCollector(
    private val downstream: FlowCollector<List<ChatAttachmentUi>>,
) : FlowCollector<List<AttachmentDto>> {
    override suspend fun emit(value: List<AttachmentDto>) {
        // The list keeps its order and size, so an empty upstream list is emitted as an empty
        // list.
        downstream.emit(
            value.map { att ->
                ChatAttachmentUi(
                    blobId = att.blobId.value,
                    idx = att.idx,
                    name = att.name,
                    mime = att.mime,
                    size = att.size,
                    localPath = att.localPath,
                    thumbPath = att.thumbPath,
                    hasThumb = att.hasThumb,
                    state = att.stateKind,
                    width = att.width,
                    height = att.height,
                    durationMs = att.durationMs,
                    waveform = att.waveform,
                )
            },
        )
    }
}
