/*
 * Builds the composable lambda that a lazy list calls for each index. The lambda looks up the
 * member entry at that index, which must be within items. It memoizes the remove and admin-toggle
 * callbacks with remember, so they are rebuilt only when their inputs change, and then renders a
 * GroupMemberRow. The admin flag is true only when the current view is non-null and its admins
 * include the entry's user.
 */
package com.quanolor.aioachat.ui.group

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.model.GroupMemberEntry
import com.quanolor.aioachat.core.data.model.GroupViewDto
import kotlinx.coroutines.CoroutineScope

// Content of one row in the group's member list.
internal fun memberItemContent(
    items: List<GroupMemberEntry>,
    currentView: GroupViewDto?,
    canManageMembers: Boolean,
    scope: CoroutineScope,
    conversationId: ConversationId,
    view: MutableState<GroupViewDto?>,
    error: MutableState<String?>,
    removeFailed: String,
    permissionFailed: String,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val entry = items[index]
    val removeMember: () -> Unit = remember(scope, conversationId, entry, view, error, removeFailed) {
        // When a different entry lands at this index, a new callback bound to that entry is
        // created.
        removeMemberAction(scope, conversationId, entry, view, removeFailed, error)
    }
    val toggleAdmin: (Boolean) -> Unit = remember(scope, conversationId, entry, view, error, permissionFailed) {
        memberPermissionAction(scope, conversationId, entry, view, permissionFailed, error)
    }
    GroupMemberRow(
        entry,
        currentView?.admins?.contains(entry.userId) == true,
        canManageMembers,
        removeMember,
        toggleAdmin,
    )
}
