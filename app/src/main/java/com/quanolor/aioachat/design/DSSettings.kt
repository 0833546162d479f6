/*
 * Fixed dp sizes for settings rows, section headers, chevrons and search spacing; each is a plain
 * constant, not derived from the others.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.unit.dp

object DSSettings {
    val rowHeight = 56.dp
    val groupGap = 8.dp
    val horizontalPadding = 16.dp
    val separatorInset = 16.dp
    val titleSize = 17.dp
    val valueSize = 17.dp
    val chevronSize = 17.dp
    val chevronTrailing = 13.3.dp
    val headerHeight = 29.dp
    val headerTitleSize = 14.dp
    val headerBottomGap = 6.3.dp
    val searchBottomGap = 23.dp
}
