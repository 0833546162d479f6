/*
 * Grants or revokes admin rights for one member as a callback that takes the desired flag and
 * launches its work in the given scope. After the repository call succeeds, it reloads the group
 * view into the shared state. Any other failure puts the exception message, or the fallback text
 * when that message is null, into the error state.
 */
package com.quanolor.aioachat.ui.group

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.model.GroupMemberEntry
import com.quanolor.aioachat.core.data.model.GroupViewDto
import com.quanolor.aioachat.core.data.repository.GroupRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SetAdminAction(
    private val scope: CoroutineScope,
    private val conversationId: ConversationId,
    private val member: GroupMemberEntry,
    private val viewState: androidx.compose.runtime.MutableState<GroupViewDto?>,
    private val permissionFailed: String,
    private val errorState: androidx.compose.runtime.MutableState<String?>,
) : (Boolean) -> Unit {
    override fun invoke(isAdmin: Boolean) {
        scope
            .launch {
                try {
                    GroupRepository.setAdmin(
                        conversationId,
                        member.userId,
                        isAdmin,
                    )
                    // Reload the group so the member roles reflect the change.
                    viewState.value = GroupRepository.view(conversationId)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown before the general handler can catch it, so a
                    // cancelled scope shows no error.
                    throw e
                } catch (e: Throwable) {
                    errorState.value = e.message ?: permissionFailed
                }
            }
    }
}
