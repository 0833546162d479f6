/*
 * Turns conversation records into sorted display rows for a list screen and checks those rows
 * against a search text. Each row gets a display name from the contact note or username, then the
 * title, then a shortened id. Its preview is the draft, the last message, or a default. Rows are
 * ordered pinned first, then by newest activity.
 */
package com.quanolor.aioachat.ui.conversation

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import com.quanolor.aioachat.core.data.model.ContactDto
import com.quanolor.aioachat.core.data.model.ConversationDto

fun buildConversationRows(
    list: List<ConversationDto>,
    contacts: Map<UserId, ContactDto>,
    now: Long,
    yesterdayLabel: String,
    defaultPreview: String,
    fallbackNameLength: Int = 8,
    selectedConvId: ConversationId? = null,
    selectedName: String = "",
): List<ConversationRow> {
    // Sorting happens after mapping, and sortedWith is stable, so rows with equal pinned and
    // lastActivityAt keep their input order.
    return list.map { c ->
        val displayName =
            if (selectedConvId != null && c.convId == selectedConvId) selectedName
            else resolveDisplayName(c, contacts, fallbackNameLength)
        val hasDraft = !c.draft.isNullOrBlank()
        // A draft counts only when it is non-blank; a null or blank draft and preview both fall
        // through to defaultPreview.
        val previewText = when {
            hasDraft -> c.draft
            !c.lastPreview.isNullOrBlank() -> c.lastPreview
            else -> defaultPreview
        }
        ConversationRow(
            convId = c.convId,
            displayName = displayName,
            peerUserId = c.peerUserId,
            isGroup = c.isGroup,
            pinned = c.pinned,
            muted = c.muted,
            unreadCount = c.unreadCount,
            hasDraft = hasDraft,
            previewText = previewText,
            timestampLabel = formatConversationTimestamp(c.lastActivityAt, now, yesterdayLabel),
            lastActivityAt = c.lastActivityAt,
            isSelected = selectedConvId != null && c.convId == selectedConvId,
        )
    }.let { rows ->
        rows.sortedWith(
            compareByDescending<ConversationRow> { it.pinned }
                .thenByDescending { it.lastActivityAt },
        )
    }
}

fun conversationMatchesQuery(row: ConversationRow, query: String): Boolean {
    // A blank query matches every row, so an empty search shows the whole list.
    if (query.isBlank()) return true
    return row.displayName.contains(query, ignoreCase = true) ||
        row.previewText.contains(query, ignoreCase = true)
}

private fun resolveDisplayName(
    c: ConversationDto,
    contacts: Map<UserId, ContactDto>,
    fallbackNameLength: Int,
): String {
    val peer = c.peerUserId
    if (peer != null) {
        val contact = contacts[peer]
        // A blank note falls back to the username.
        val name = contact?.note?.takeIf { it.isNotBlank() }
            ?: contact?.username
        if (!name.isNullOrBlank()) return name
        val title = c.title
        if (!title.isNullOrBlank()) return title
        // With fallbackNameLength 8, an id "abcdef123456" shows as "abcdef12"; shorter ids show
        // whole.
        return peer.value.take(fallbackNameLength)
    }
    val title = c.title
    if (!title.isNullOrBlank()) return title
    return c.convId.value.take(fallbackNameLength)
}
