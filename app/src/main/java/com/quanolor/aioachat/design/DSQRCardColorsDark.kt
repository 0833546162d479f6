package com.quanolor.aioachat.design

import androidx.compose.ui.graphics.Color

/**
 * Colors DSQRCard returns when isDark is true. Each one is converted by Color once, at class
 * load.
 */
object DSQRCardColorsDark {
    val headerIconTint = Color(4291599360L)
    val actionDivider = Color(4288914339L)
}
