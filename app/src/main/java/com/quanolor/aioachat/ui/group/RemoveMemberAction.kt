/*
 * Removes one member from a group as a no-argument callback that launches its work in the given
 * scope. On success it stores a freshly loaded group view in the shared view state. Any other
 * failure puts the exception message, or the fallback text when that message is null, into the
 * error state.
 */
package com.quanolor.aioachat.ui.group

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.model.GroupMemberEntry
import com.quanolor.aioachat.core.data.model.GroupViewDto
import com.quanolor.aioachat.core.data.repository.GroupRepository
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RemoveMemberAction(
    private val scope: CoroutineScope,
    private val conversationId: ConversationId,
    private val member: GroupMemberEntry,
    private val viewState: androidx.compose.runtime.MutableState<GroupViewDto?>,
    private val removeFailed: String,
    private val errorState: androidx.compose.runtime.MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        scope
            .launch {
                try {
                    // A new random id is generated on every invocation, so repeated calls never
                    // share a request id.
                    GroupRepository.removeMembers(
                        UUID.randomUUID().toString(),
                        conversationId,
                        listOf(member.userId),
                    )
                    // Reload the group so the member list reflects the removal.
                    viewState.value = GroupRepository.view(conversationId)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that a cancelled scope stops quietly instead of
                    // reporting an error.
                    throw e
                } catch (e: Throwable) {
                    errorState.value = e.message ?: removeFailed
                }
            }
    }
}
