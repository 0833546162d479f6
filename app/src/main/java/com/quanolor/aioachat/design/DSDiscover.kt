/*
 * Fixed dp sizes for icon rows, chevrons, thumbnails and an unread dot. textLeading 56 equals
 * horizontalPadding 16 + iconBox 24 + iconGap 16, but it is not computed from them.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.unit.dp

object DSDiscover {
    val rowHeight = 56.dp
    val iconBox = 24.dp
    val iconGlyph = 26.7.dp
    val horizontalPadding = 16.dp
    val iconGap = 16.dp
    val textLeading = 56.dp
    val titleSize = 17.dp
    val groupGap = 8.dp
    val chevronSize = 17.dp
    val chevronTrailing = 13.3.dp
    val thumbnail = 32.dp
    val thumbnailCorner = 2.dp
    val thumbnailTrailing = 40.dp
    val unreadDot = 8.dp
}
