package com.quanolor.aioachat.ui.conversation

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId

/**
 * Immutable snapshot of one list entry. The pin and mute toggles invert its pinned and muted
 * values.
 */
data class ConversationRow(
    val convId: ConversationId,
    val displayName: String,
    val peerUserId: UserId? = null,
    val isGroup: Boolean,
    val pinned: Boolean,
    val muted: Boolean,
    val unreadCount: Int,
    val hasDraft: Boolean,
    val previewText: String,
    val timestampLabel: String,
    val lastActivityAt: Long,
    val isFileTransferAssistant: Boolean = false,
)
