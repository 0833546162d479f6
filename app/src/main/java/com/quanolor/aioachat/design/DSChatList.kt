/*
 * Fixed dp layout sizes for chat list rows, the search field and status rows.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.unit.dp

object DSChatList {
    val rowHeight = 72.dp
    val avatar = 48.dp
    val avatarCorner = 4.dp
    val horizontalPadding = 16.dp
    val avatarGap = 12.dp
    /**
     * textLeading 76 equals horizontalPadding 16 + avatar 48 + avatarGap 12; statusIconColumn
     * below uses the same 76.
     */
    val textLeading = 76.dp
    val titleSize = 17.dp
    val previewSize = 14.dp
    val timestampSize = 12.dp
    val titleToPreview = 5.dp
    val searchHeight = 36.dp
    val searchHorizontalPadding = 8.dp
    val searchMargin = 8.dp
    val searchCorner = 6.dp
    val searchTopPadding = 8.dp
    val searchTextSize = 14.dp
    val searchIconSize = 14.dp
    val unreadDot = 10.dp
    val statusRowHeight = 48.dp
    val statusIconColumn = 76.dp
}
