/*
 * Checks the pure functions behind the chat list without any Android runtime. One test feeds four
 * conversations through buildConversationRows and checks the order, names, draft flags and
 * previews it derives, then matches a row against a query. The other fixes "now" just after
 * midnight and checks which kind of label formatConversationTimestamp picks for moments at
 * different distances back.
 */
package com.quanolor.aioachat.ui.conversation

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.model.ConversationDto
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The chat list's rules: the rows' order, names, drafts and previews, and their time labels. */
class ConversationRowsTest {
    @Test
    fun rowsPutPinnedFirstThenNewestWithDraftsAndNames() {
        // bob has a contact entry whose note "Bobby" becomes his chat's name.
        val bobId = UserId("b0b0b0b0b0b0")
        val contacts = mapOf(bobId to ContactDto(bobId, "bob", note = "Bobby"))
        // The order expected below: c3 is pinned, so it leads despite the oldest activity (50).
        // The rest run newest first: c2 (300), c4 (200), c1 (100).
        val rows = buildConversationRows(
            listOf(
                ConversationDto(ConversationId("c1"), 0, bobId, lastActivityAt = 100, lastPreview = "old"),
                ConversationDto(ConversationId("c2"), 0, UserId("0123456789abcdef"), lastActivityAt = 300),
                ConversationDto(ConversationId("c3"), 1, title = "Team", pinned = true, lastActivityAt = 50, draft = "later"),
                ConversationDto(ConversationId("c4"), kind = 1, lastActivityAt = 200, lastPreview = "x", draft = " "),
            ),
            contacts, now = 400, yesterdayLabel = "Yesterday", defaultPreview = "No messages yet",
        )
        assertEquals(listOf("c3", "c2", "c4", "c1"), rows.map { it.convId.value })
        // With no title and no contact, c2 shows the first eight characters of its peer's id. c4
        // has neither title nor peer, so it falls back to its conversation id.
        assertEquals(listOf("Team", "01234567", "c4", "Bobby"), rows.map { it.displayName })
        // c4's draft is only a space, so it counts as no draft.
        assertEquals(listOf(true, false, false, false), rows.map { it.hasDraft })
        // A real draft replaces the preview (c3). A missing preview takes defaultPreview (c2).
        // c4's blank draft leaves its last preview "x" showing.
        assertEquals(listOf("later", "No messages yet", "x", "old"), rows.map { it.previewText })
        // The query is given in capitals, yet it still finds bob's row.
        assertTrue(conversationMatchesQuery(rows[3], "BOB"))
    }

    @Test
    fun timestampsShowClockYesterdayWeekdayOrDate() {
        // Now is 00:01, so a moment an hour earlier already falls on the previous calendar day.
        val now = Calendar.getInstance(Locale.US).apply { set(2026, Calendar.MARCH, 12, 0, 1) }.timeInMillis
        fun daysBack(days: Int, hour: Int) = Calendar.getInstance(Locale.US)
            .apply { timeInMillis = now; add(Calendar.DAY_OF_MONTH, -days); set(Calendar.HOUR_OF_DAY, hour) }
            .timeInMillis
        fun format(at: Long) = formatConversationTimestamp(at, now, "Yesterday", Locale.US)
        // A zero timestamp gets no label at all.
        assertEquals("", format(0))
        assertEquals("00:01", format(now))
        // 23:00 the day before is only 61 minutes back, yet it reads "Yesterday": the cut is by
        // calendar day, not by 24 hours.
        assertEquals("Yesterday", format(daysBack(1, 23)))
        // Three days back shows the weekday's name. Seven days back falls out of that range and
        // gets a two-digit year/month/day date.
        assertEquals("Monday", format(daysBack(3, 8)))
        assertEquals("26/03/05", format(daysBack(7, 8)))
    }
}
