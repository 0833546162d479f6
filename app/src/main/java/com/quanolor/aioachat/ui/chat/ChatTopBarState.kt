/*
 * Holds the chat top bar's title, group flag and optional subtitle.
 */
package com.quanolor.aioachat.ui.chat

data class ChatTopBarState(
    val title: String,
    val isGroup: Boolean,
    val subtitle: String? = null,
)
