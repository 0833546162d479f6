/*
 * Binds a conversation id and its row to a mute toggle run as a launch block, which is how
 * ToggleMutedHandler starts it.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.ConversationId
import kotlinx.coroutines.CoroutineScope

// Runs ToggleMutedAction through perform with the retry label and the error state.
internal class ToggleMutedOperation(
    private val convId: ConversationId,
    private val row: ConversationRow,
    private val operationFailedRetryLabel: String,
    private val operationError: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The new flag is the negation of row.muted, read only when the action runs.
        perform(
            operationFailedRetryLabel,
            operationError,
            ToggleMutedAction(convId, row),
        )
    }
}
