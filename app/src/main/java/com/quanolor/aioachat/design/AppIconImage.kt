package com.quanolor.aioachat.design

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.Dp

/**
 * Draws one AppIcon at a fixed square size with a single tint. filled picks the filled or
 * outline vector.
 */
@Composable
fun AppIconImage(
    icon: AppIcon,
    size: Dp,
    tint: Color,
    filled: Boolean = false,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    Image(
        painter = rememberVectorPainter(if (filled) icon.filled else icon.outline),
        contentDescription = contentDescription,
        modifier = modifier.requiredSize(size),
        colorFilter = ColorFilter.tint(tint),
    )
}
