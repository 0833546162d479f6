package com.quanolor.aioachat.ui.chat

import androidx.compose.runtime.MutableState
import com.quanolor.aioachat.core.data.repository.GroupRepository

private suspend fun loadGroupMembers(conversationId: String, groupMembers: MutableState<List<GroupMemberDto>>, showMentionPicker: MutableState<Boolean>) {
    groupMembers.value =
        runCatching { GroupRepository.members(conversationId) }.getOrDefault(emptyList())
    // The picker opens even when loading failed, showing an empty member list.
    showMentionPicker.value = true
}
