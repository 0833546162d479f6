package com.quanolor.aioachat.ui.group

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.repository.GroupRepository
import java.util.concurrent.CancellationException

/**
 * A failed leave shows its message, or leaveFailed when the message is null, and skips onLeft.
 */
internal suspend fun leaveGroup(
    conversationId: ConversationId,
    onLeft: () -> Unit,
    leaveFailed: String,
    error: MutableState<String?>,
) {
    // onLeft runs outside the failure handling: only the leave call itself is guarded.
    runCatching { GroupRepository.leave(conversationId) }
        .onSuccess { onLeft() }
        .onFailure { t -> if (t is CancellationException) throw t else error.value = t.message ?: leaveFailed }
}
