package com.quanolor.aioachat.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.quanolor.aioachat.design.DSChatList

// Shows the given content, or else the first letter of the name on a placeholder colour.
@Composable
fun AioaAvatar(
    name: String,
    size: Dp,
    modifier: Modifier = Modifier,
    cornerRadius: Dp = DSChatList.avatarCorner,
    image: (@Composable () -> Unit)? = null,
) {
    // The box is clipped to size with corner radius cornerRadius. The placeholder background is
    // added only when there is no content, so given content is not drawn over a coloured fill.
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(cornerRadius))
            .then(if (image == null) Modifier.background(avatarPlaceholderColor(name), RectangleShape) else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        if (image != null) {
            image()
        } else {
            // Shows only the first character of the name, in white semibold. The font size is
            // scaled to the avatar: size 40 gives 16.8.
            Text(
                text = name.take(1),
                color = Color.White,
                fontSize = (0.42f * size.value).sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

// The letter avatar for callers that give its size as a diameter.
@Composable
fun AioaAvatar(name: String, diameter: Dp) {
    AioaAvatar(name = name, size = diameter)
}
