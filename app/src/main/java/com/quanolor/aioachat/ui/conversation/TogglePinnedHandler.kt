/*
 * Turns a conversation id into a background pin toggle: each call starts a new coroutine in the
 * given scope, pairing the id with the row, label and error state fixed at construction.
 */
package com.quanolor.aioachat.ui.conversation

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.ConversationId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches TogglePinnedOperation for the given conversation in [scope].
internal class TogglePinnedHandler(
    private val scope: CoroutineScope,
    private val row: ConversationRow,
    private val operationFailedRetryLabel: String,
    private val operationError: MutableState<String?>,
) : (ConversationId) -> Unit {
    override fun invoke(id: ConversationId) {
        // launch does not wait, so invoke returns before the toggle finishes.
        scope.launch(
            block = TogglePinnedOperation(
                convId = id,
                row = row,
                operationFailedRetryLabel = operationFailedRetryLabel,
                operationError = operationError,
            ),
        )
    }
}
