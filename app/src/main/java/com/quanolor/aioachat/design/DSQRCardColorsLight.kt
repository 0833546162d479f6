/*
 * Colors DSQRCard returns when isDark is false, built once at load.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.graphics.Color

object DSQRCardColorsLight {
    val headerIconTint = Color(4294949632L)
    val actionDivider = Color(4289901234L)
}
