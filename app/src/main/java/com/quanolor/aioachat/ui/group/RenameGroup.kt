/*
 * Renames a group to the trimmed text of the name state, refetches the group view and then turns
 * renaming off. If the rename or the refetch fails for any reason other than cancellation, the
 * error state gets the message or the fallback, and renaming stays on.
 */
package com.quanolor.aioachat.ui.group

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.model.GroupViewDto
import com.quanolor.aioachat.core.data.repository.GroupRepository
import java.util.concurrent.CancellationException

internal suspend fun renameGroup(
    conversationId: ConversationId,
    name: MutableState<String>,
    view: MutableState<GroupViewDto?>,
    renaming: MutableState<Boolean>,
    renameFailed: String,
    error: MutableState<String?>,
) = try {
    GroupRepository.rename(conversationId, name.value.trim())
    view.value = GroupRepository.view(conversationId)
    renaming.value = false
} catch (e: CancellationException) {
    throw e
} catch (t: Throwable) {
    error.value = t.message ?: renameFailed
}
