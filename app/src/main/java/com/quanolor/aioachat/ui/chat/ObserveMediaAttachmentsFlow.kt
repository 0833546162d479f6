/*
 * Wraps an attachment flow so that collecting it collects the upstream, and each list arrives
 * converted through ObserveMediaAttachmentsCollector.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.AttachmentDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveMediaAttachmentsFlow(
    private val upstream: Flow<List<AttachmentDto>>,
) : Flow<List<ChatAttachmentUi>> {
    override suspend fun collect(collector: FlowCollector<List<ChatAttachmentUi>>) {
        upstream.collect(ObserveMediaAttachmentsCollector(collector))
    }
}
