/*
 * Pairs a title with a ZonedDateTime, so the moment keeps its zone.
 */
package com.quanolor.aioachat.ui.chat

import java.time.ZonedDateTime

data class ReminderPreset(
    val title: String,
    val at: ZonedDateTime,
)
