/*
 * Fixed dp sizes for the tab rail, list width, header, avatar and message bubble; listMinWidth and
 * listIdealWidth are both 210.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.unit.dp

object DSMetrics {
    val tabIconSize = 28.dp
    val railWidth = 60.dp
    val listMinWidth = 210.dp
    val listIdealWidth = 210.dp
    val headerHeight = 52.dp
    val avatarSize = 36.dp
    val avatarCorner = 5.dp
    val bubbleCorner = 6.dp
    val bubbleMaxWidth = 420.dp
    val titleBarInset = 14.dp
}
