/*
 * Fixed dp sizes for the drawer's residual width, headers, close and done buttons, row text and
 * empty state. Each is a separate constant, so equal values such as headerHeight and
 * groupHeaderHeight (both 44) must be changed one by one.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.unit.dp

object DSDrawer {
    val residualWidth = 36.dp
    val pushedCornerRadius = 16.dp
    val horizontalPadding = 20.dp
    val trailingPadding = 24.dp
    val closeButtonSize = 20.dp
    val closeButtonTrailing = 10.dp
    val deleteCenterTrailing = 54.dp
    val headerHeight = 44.dp
    val groupHeaderHeight = 44.dp
    val doneButtonHorizontalPadding = 14.dp
    val doneButtonCorner = 6.dp
    val doneButtonHeight = 31.dp
    val rowTextLeadingFromDrawerEdge = 80.dp
    val rowTitleSize = 14.dp
    val rowTitleGap = 2.dp
    val emptyStateIconSize = 32.dp
    val emptyStateIconToTitleGap = 30.dp
    val emptyStateTitleToDescriptionGap = 8.dp
    val emptyStateTitleSize = 16.dp
}
