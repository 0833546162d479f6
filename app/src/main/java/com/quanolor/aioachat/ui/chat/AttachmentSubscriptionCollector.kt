/*
 * Takes each attachment list emitted for one message, stores it on that message in messagesById,
 * and republishes the rows. Once no attachment is PENDING or TRANSFERRING, it cancels the job kept
 * under msgId. An empty list counts as finished.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.model.AttachmentDto
import com.quanolor.aioachat.core.data.model.AttachmentState
import com.quanolor.aioachat.core.data.model.MessageDto
import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentSubscriptionCollector(
    private val msgId: String,
    private val viewModel: ChatViewModel,
) : FlowCollector<List<AttachmentDto>> {
    override suspend fun emit(value: List<AttachmentDto>) {
        // If the message is no longer in messagesById, the emission is dropped and nothing is
        // published.
        val cur: MessageDto = viewModel.messagesById[msgId] ?: return
        viewModel.messagesById[msgId] = cur.copy(attachments = value)
        viewModel.publishRows()
        val still = value.any { att ->
            att.stateKind == AttachmentState.PENDING ||
                att.stateKind == AttachmentState.TRANSFERRING
        }
        // Stop observing once no attachment is still pending or transferring
        if (!still) {
            viewModel.attachmentSubscriptions.remove(msgId)?.cancel()
        }
    }
}
