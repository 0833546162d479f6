/*
 * Fixed dp sizes for the profile header's avatar, name and account text and QR glyph; avatar and
 * avatarTop are two separate 64 values.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.unit.dp

object DSProfile {
    val avatar = 64.dp
    val avatarCorner = 5.5.dp
    val avatarLeading = 28.dp
    val avatarTop = 64.dp
    val avatarBottom = 32.33.dp
    val textLeading = 112.dp
    val nameSize = 21.dp
    val accountSize = 17.dp
    val nameToAccount = 9.dp
    val qrGlyph = 22.3.dp
    val qrTrailing = 18.67.dp
}
