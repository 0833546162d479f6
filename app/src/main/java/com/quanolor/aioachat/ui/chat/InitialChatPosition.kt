package com.quanolor.aioachat.ui.chat

/**
 * Both defaults of 0 mean the first item with no offset.
 */
internal data class InitialChatPosition(
    val index: Int = 0,
    val offset: Int = 0,
)
