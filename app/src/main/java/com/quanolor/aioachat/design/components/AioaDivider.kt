package com.quanolor.aioachat.design.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.design.AioaTheme

/**
 * A 1-thick row separator. The default colour is the theme's row separator; the default inset is
 * zero, so the line spans the full width.
 */
@Composable
fun AioaDivider(
    modifier: Modifier = Modifier,
    color: Color = AioaTheme.colors.rowSeparator,
    startIndent: Dp = 0.dp,
) {
    // startIndent is applied as start padding only.
    HorizontalDivider(modifier = modifier.padding(start = startIndent), thickness = 1.dp, color = color)
}
