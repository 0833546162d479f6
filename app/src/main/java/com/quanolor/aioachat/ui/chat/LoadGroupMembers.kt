/*
 * Fetches a group conversation's members into Compose state, then opens the mention picker.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.model.GroupMemberEntry
import com.quanolor.aioachat.core.data.repository.GroupRepository

/**
 * The member list is written before the picker flag is set, so the picker opens over freshly
 * loaded members.
 */
internal suspend fun loadGroupMembers(conversationId: String, groupMembers: MutableState<List<GroupMemberEntry>>, showMentionPicker: MutableState<Boolean>) {
    // Any exception, whether from building the id or from the repository call, leaves an empty
    // list.
    groupMembers.value =
        runCatching { GroupRepository.members(ConversationId(conversationId)) }.getOrDefault(emptyList())
    // The picker opens even when loading failed, showing an empty member list.
    showMentionPicker.value = true
}
