/*
 * Serializable entry for a one-to-one or group conversation, holding its pin, mute, unread, draft,
 * preview and read-watermark state, with isGroup derived from kind.
 */
package com.quanolor.aioachat.core.data.model

import com.quanolor.aioachat.core.data.ConversationId
import com.quanolor.aioachat.core.data.UserId
import kotlinx.serialization.Serializable

/**
 * 单聊/群聊会话条目。
 */
@Serializable
data class ConversationDto(
    val convId: ConversationId,
    val kind: Int,                      // 1=GROUP
    val peerUserId: UserId? = null,
    val title: String? = null,
    val pinned: Boolean = false,
    val muted: Boolean = false,
    val unreadCount: Int = 0,
    val lastActivityAt: Long = 0L,
    val lastPreview: String? = null,
    val draft: String? = null,
    val readWatermark: Long = 0L,
    val groupEpoch: Long = 0L,
) {
    /**
     * Only kind 1 counts as a group; any other value, such as 0, gives false. The getter has no
     * backing field, so it is recomputed on each read and is not serialized.
     */
    val isGroup: Boolean get() = kind == 1
}
