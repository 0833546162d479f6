/*
 * Turns the dp size tokens of the design objects into sp text sizes by reusing each number, so
 * 17.dp becomes 17.sp. Unlike dp, sp also scales with the user's font size setting. Each value is
 * read once, when this object initializes.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.unit.sp

object AioaTypography {
    // Chat list
    val listTitle = DSChatList.titleSize.value.sp
    /**
     * Dp.value is the raw float, so previewSize 14.dp turns into 14.sp.
     */
    val listPreview = DSChatList.previewSize.value.sp
    val listTimestamp = DSChatList.timestampSize.value.sp
    val listSearch = DSChatList.searchTextSize.value.sp

    // Contacts
    val contactsTitle = DSContacts.titleSize.value.sp
    val contactsSectionTitle = DSContacts.sectionTitleSize.value.sp

    // Discover
    val discoverTitle = DSDiscover.titleSize.value.sp

    // Profile
    val profileName = DSProfile.nameSize.value.sp
    val profileAccount = DSProfile.accountSize.value.sp

    // Settings
    val settingsTitle = DSSettings.titleSize.value.sp
    val settingsValue = DSSettings.valueSize.value.sp
    val settingsHeaderTitle = DSSettings.headerTitleSize.value.sp

    // Moments
    val momentsName = DSMoments.nameSize.value.sp
    val momentsBody = DSMoments.bodySize.value.sp
    val momentsTime = DSMoments.timeSize.value.sp
    val momentsActionBar = DSMoments.actionBarTextSize.value.sp
    val momentsInteraction = DSMoments.interactionTextSize.value.sp

    // QR card
    val qrCardHeaderTitle = DSQRCard.light.headerTitleSize.value.sp
    /**
     * QR card sizes are read from the light card only, whatever theme is active.
     */
    val qrCardName = DSQRCard.light.nameSize.value.sp
    val qrCardSubtitle = DSQRCard.light.subtitleSize.value.sp
    val qrCardCaption = DSQRCard.light.captionSize.value.sp
    val qrCardAction = DSQRCard.light.actionTextSize.value.sp
}
