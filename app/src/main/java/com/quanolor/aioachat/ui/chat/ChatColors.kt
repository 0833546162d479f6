package com.quanolor.aioachat.ui.chat

import androidx.compose.ui.graphics.Color
import com.quanolor.aioachat.design.DSColors

// Only isDark is read from the palette. Each theme gets a fixed annotation colour.
fun DSColors.chatAnnotationColor(): Color = if (isDark) Color(0xFFA0A0A0) else Color(0xFF666666)

fun DSColors.chatBubbleColors(outgoing: Boolean): ChatBubbleColors =
    if (outgoing) {
        // In the dark theme the palette's outgoing bubble is replaced by a fixed colour. The light
        // theme uses the palette value. Outgoing secondary text uses the same fixed colour in both
        // themes.
        ChatBubbleColors(if (isDark) Color(0xFF24B561) else outgoingBubble, outgoingText, Color(0xFF183321))
    } else {
        // Incoming secondary text depends on the theme. The light value equals the light
        // annotation colour.
        ChatBubbleColors(incomingBubble, incomingText, Color(if (isDark) 0xFFB0B0B0 else 0xFF666666))
    }
