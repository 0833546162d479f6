/*
 * Groups the background, text and secondary colors used to paint one chat bubble.
 */
package com.quanolor.aioachat.ui.chat

import androidx.compose.ui.graphics.Color

data class ChatBubbleColors(
    val background: Color,
    val foreground: Color,
    val secondary: Color,
)
