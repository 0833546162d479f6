package com.quanolor.aioachat.design

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Layout sizes and two theme colors for the card. Every layout getter returns the same value in
 * both instances; only the color getters branch on isDark.
 *
 * Public, so extra instances can be built. The class does not override equals, so such an
 * instance does not equal the shared one with the same flag.
 */
class DSQRCard(val isDark: Boolean) {

    // region 布局

    val outerInset = 8.dp
    val outerCorner = 8.dp

    val headerHeight = 63.8.dp
    val headerPadding = 16.dp
    val headerIconBox = 24.dp
    val headerIconGlyph = 30.7.dp
    val headerTitleSize = 17.dp
    val headerTextLeading = 52.dp
    val headerGlyph = 16.dp

    val cardInset = 64.dp
    val cardCorner = 8.dp
    val cardHeight = 376.87.dp
    val cardWidth = 296.dp
    val avatar = 40.dp
    val avatarCorner = 4.dp
    /**
     * avatarLeading (48) currently equals avatar (40) plus avatarGap (8), and avatarTop and
     * codeTop share 31.87. Edit these together if those relations should hold.
     */
    val avatarLeading = 48.dp
    val avatarTop = 31.87.dp
    val avatarGap = 8.dp
    val nameSize = 15.dp
    val subtitleSize = 14.dp
    val nameToSubtitle = 6.dp
    val code = 200.dp
    val codeTop = 31.87.dp
    val logo = 48.67.dp
    val logoCorner = 6.dp
    val captionSize = 14.dp
    val captionTop = 25.dp
    val captionBottom = 32.dp

    val actionHeight = 86.dp
    val actionTextSize = 14.dp

    // endregion

    // region 颜色

    val headerIconTint: Color
        // Each color getter reads the matching singleton, so a new color needs a getter in both
        // DSQRCardColorsDark and DSQRCardColorsLight.
        get() = if (isDark) DSQRCardColorsDark.headerIconTint else DSQRCardColorsLight.headerIconTint

    val actionDivider: Color
        get() = if (isDark) DSQRCardColorsDark.actionDivider else DSQRCardColorsLight.actionDivider

    // endregion

    /** Picks the dark or light card set from the current theme. */
    companion object {
        /**
         * Both instances are created once when the class loads, so current hands out one of two
         * shared objects and never allocates.
         */
        val light = DSQRCard(false)
        val dark = DSQRCard(true)

        /**
         * The choice rests only on isSystemInDarkTheme().
         */
        val current: DSQRCard
            @Composable get() = if (isSystemInDarkTheme()) dark else light
    }
}
