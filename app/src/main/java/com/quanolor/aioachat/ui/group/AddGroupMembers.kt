/*
 * Adds the selected users to a group, refetches the group view and increments a reload counter.
 * Any failure other than cancellation puts its message, or the fallback text, into the error
 * state.
 */
package com.quanolor.aioachat.ui.group

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.GroupViewDto
import com.quanolor.aioachat.core.data.repository.GroupRepository
import java.util.UUID
import java.util.concurrent.CancellationException

internal suspend fun addGroupMembers(
    conversationId: ConversationId,
    selected: List<UserId>,
    view: MutableState<GroupViewDto?>,
    memberReload: MutableState<Int>,
    addFailed: String,
    error: MutableState<String?>,
) = try {
    // Each call sends a new random UUID string as the first argument.
    GroupRepository.addMembers(UUID.randomUUID().toString(), conversationId, selected)
    view.value = GroupRepository.view(conversationId)
    memberReload.value += 1
} catch (e: CancellationException) {
    throw e
} catch (t: Throwable) {
    error.value = t.message ?: addFailed
}
