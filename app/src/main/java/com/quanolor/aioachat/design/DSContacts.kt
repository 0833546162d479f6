/*
 * Contact-list dp sizes; textLeading 68 equals horizontalPadding 16 plus tile 40 plus tileGap 12.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.unit.dp

object DSContacts {
    val rowHeight = 56.dp
    val tile = 40.dp
    val tileCorner = 8.dp
    val horizontalPadding = 16.dp
    val tileGap = 12.dp
    val textLeading = 68.dp
    val titleSize = 17.dp
    val sectionHeight = 28.dp
    val sectionTitleSize = 14.dp
}
