/*
 * One discover list row: title, icon, tint, an optional click action and a moments flag.
 */
package com.quanolor.aioachat.ui.discover

import androidx.compose.ui.graphics.Color
import com.quanolor.aioachat.design.AppIcon

internal data class DiscoverRow(
    val title: String,
    val icon: AppIcon,
    val tint: Color,
    val action: (() -> Unit)? = null,
    val isMoments: Boolean = false,
)
