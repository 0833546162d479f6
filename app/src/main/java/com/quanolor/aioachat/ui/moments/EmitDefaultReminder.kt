/*
 * Emits a default-constructed reminder into the receiving flow collector after an error.
 */
package com.quanolor.aioachat.ui.moments

import com.quanolor.aioachat.core.data.model.MomentReminderDto
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MomentReminderDto>.emitDefaultReminder(
    error: Throwable
) {
    emit(MomentReminderDto())
}
