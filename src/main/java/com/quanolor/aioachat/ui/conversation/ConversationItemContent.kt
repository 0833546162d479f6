package com.quanolor.aioachat.ui.conversation

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.design.DSChatList
import com.quanolor.aioachat.design.components.AioaDivider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders one list entry by index. Failed actions report through operationError, and clear history
 * only records pendingClearConvId for later handling.
 */
class ConversationItemContent(
    private val items: List<ConversationRow>,
    private val onOpenChat: (ConversationRow) -> Unit,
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
        // An index outside items throws.
        val row = items[index]
        Column {
            ConversationRowItem(
                row = row,
                onOpenChat = onOpenChat,
                onPinToggle = {
                    scope.launch {
                        // Requests the opposite of the pinned state this row was built with. A
                        // failure stores the exception message, or the retry label when the
                        // message is null.
                        TdClient.setPinned(row.convId, !row.pinned)
                            .onFailure { throwable ->
                                operationError.value = throwable.message
                                    ?: operationFailedRetryLabel
                            }
                    }
                },
                onMuteToggle = {
                    scope.launch {
                        // Same pattern as pinning, for the muted state.
                        TdClient.setMuted(row.convId, !row.muted)
                            .onFailure { throwable ->
                                operationError.value = throwable.message
                                    ?: operationFailedRetryLabel
                            }
                    }
                },
                onClearHistory = { target -> pendingClearConvId.value = target.convId },
                pinLabel = pinLabel,
                unpinLabel = unpinLabel,
                muteLabel = muteLabel,
                unmuteLabel = unmuteLabel,
                clearHistoryLabel = clearHistoryLabel,
                draftPrefix = draftPrefix,
            )
            // Divider starts at the text column rather than the row edge.
            AioaDivider(startIndent = DSChatList.textLeading)
        }
    }
}
