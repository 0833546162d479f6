package com.quanolor.aioachat.ui.chat

/**
 * 消息列表的视口位置：锚点消息 id、相对偏移，以及是否停在最新处。
 */
internal data class ChatViewport(
    /** 锚点消息的 id。 */
    val messageId: String,
    /** 相对锚点项的滚动偏移。 */
    val offset: Int,
    /** 是否处于列表最新处。 */
    val atLatest: Boolean,
)
