package com.quanolor.aioachat.ui.preview

import com.quanolor.aioachat.ui.chat.ChatMessageUi

/**
 * 查看器快照 state holder。
 *
 * @property messages 候选消息列表
 * @property clickedBlobId 被点击的 blobId
 */
data class MediaViewerHostState(
    val messages: List<ChatMessageUi>,
    val clickedBlobId: String,
)
