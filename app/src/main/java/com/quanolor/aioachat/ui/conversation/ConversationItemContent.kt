/*
 * Renders one conversation list entry by index: invoke looks up the row in the fixed items list
 * and draws it in a Column, followed by an indented divider. The scope, labels and both
 * MutableState holders are given once at construction and reused for every index. So every row
 * reports failures into the same operationError and passes the same pendingClearConvId holder. The
 * handlers are rebuilt from the current row on each composition.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.design.DSChatList
import com.quanolor.aioachat.design.components.AioaDivider
import kotlinx.coroutines.CoroutineScope

class ConversationItemContent(
    private val items: List<ConversationRow>,
    private val onOpenChat: (ConversationId) -> Unit,
    private val scope: CoroutineScope,
    private val operationFailedRetryLabel: String,
    private val pinLabel: String,
    private val unpinLabel: String,
    private val muteLabel: String,
    private val unmuteLabel: String,
    private val clearHistoryLabel: String,
    private val draftPrefix: String,
    private val operationError: MutableState<String?>,
    private val pendingClearConvId: MutableState<ConversationId?>,
) {

    @Composable
    operator fun invoke(index: Int) {
        // The index must fall within items; an index out of range throws instead of drawing
        // nothing.
        val row = items[index]
        Column {
            ConversationRowItem(
                row = row,
                onOpenChat = onOpenChat,
                // Each toggle requests the opposite of the state this row was built with; a failure
                // stores the exception message, or the retry label when the message is null.
                onPinToggle = TogglePinnedHandler(scope, row, operationFailedRetryLabel, operationError),
                onMuteToggle = ToggleMutedHandler(scope, row, operationFailedRetryLabel, operationError),
                onClearHistory = PendingClearHandler(pendingClearConvId),
                pinLabel = pinLabel,
                unpinLabel = unpinLabel,
                muteLabel = muteLabel,
                unmuteLabel = unmuteLabel,
                clearHistoryLabel = clearHistoryLabel,
                draftPrefix = draftPrefix,
            )
            AioaDivider(startIndent = DSChatList.textLeading)
        }
    }
}
