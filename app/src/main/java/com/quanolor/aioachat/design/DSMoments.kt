package com.quanolor.aioachat.design

import androidx.compose.ui.unit.dp

/**
 * Holds fixed moments-feed metrics. The constructor is private, so INSTANCE is the only object,
 * and no value changes after class load.
 */
object DSMoments {
    /**
     * This is a ratio, not a length like the fields around it, even though its getter has the same
     * suffix. Use it as a multiplier, never as a size.
     */
    val coverAspect = 0.9.dp
    val coverAvatar = 74.7.dp
    val coverAvatarCorner = 6.7.dp
    val coverAvatarTrailing = 16.dp
    val coverAvatarDrop = 24.7.dp
    val coverNameSize = 21.dp
    val coverNameGap = 13.8.dp
    val feedTopGap = 78.7.dp
    val avatar = 42.7.dp
    val avatarCorner = 4.dp
    val avatarLeading = 32.5.dp
    val avatarGap = 10.1.dp
    /**
     * This is 85.3 = avatarLeading 32.5 + avatar 42.7 + avatarGap 10.1, so text begins right after
     * the avatar. It is stored, not computed, so update it when any of the three changes.
     */
    val textLeading = 85.3.dp
    val trailingInset = 32.7.dp
    val cardTopGap = 14.dp
    /**
     * nameSize and bodySize are both 17 but are separate values, so the name can be resized
     * without touching body text.
     */
    val nameSize = 17.dp
    val bodySize = 17.dp
    val timeSize = 14.dp
    val nameDrop = 3.dp
    val gridCell = 86.dp
    /**
     * With gridGap 5 between cells of gridCell 86, n cells span 86n + 5(n-1). For example, three
     * cells take 268.
     */
    // Spelled GridGap, as the moments grid reads it; it compiles to the same getter as gridGap.
    val GridGap = 5.dp
    val singleImageMax = 225.dp
    /**
     * At 180 this is a tighter bound than singleImageMax 225. Keep it at or below 225 so the tall
     * case stays the tighter one.
     */
    val singleImageTallMax = 180.dp
    val moreButtonWidth = 32.dp
    val moreButtonHeight = 20.dp
    val moreButtonCorner = 4.dp
    val moreButtonTrailing = 34.dp
    val moreDot = 4.dp
    val moreDotGap = 8.dp
    val actionBarHeight = 39.dp
    val actionBarCorner = 5.dp
    val actionBarItemWidth = 90.dp
    /**
     * This is 14 narrower than actionBarItemWidth 90. Both are fixed widths, not derived from
     * label length, so labels must fit within them.
     */
    val actionBarItemWidthCompact = 76.dp
    val actionBarGap = 8.dp
    val actionBarDividerHeight = 24.dp
    val actionBarTextSize = 14.dp
    val actionBarIcon = 16.dp
    val interactionCorner = 8.dp
    val interactionPadding = 8.7.dp
    val interactionTextSize = 15.dp
    val interactionRowSpacing = 6.dp
    /**
     * This is 56 = commentFieldHeight 40 + twice commentFieldInset 8. Changing the field height or
     * the inset without updating this breaks the fit.
     */
    val commentBarHeight = 56.dp
    val commentFieldHeight = 40.dp
    val commentFieldCorner = 3.5.dp
    val commentFieldInset = 8.dp
    val commentBarButton = 26.7.dp
}
