package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentReminderDto
import kotlinx.coroutines.flow.FlowCollector

internal class ReminderCollector(
    private val viewModel: MomentsViewModel
) : FlowCollector<MomentReminderDto> {
    override suspend fun emit(value: MomentReminderDto) {
        // Only the unread activity count is taken from the reminder.
        viewModel._state.value = viewModel._state.value.copy(unreadActivities = value.activityUnread)
    }
}
