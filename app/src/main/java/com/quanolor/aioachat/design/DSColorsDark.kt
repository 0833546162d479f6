/*
 * Holds the dark palette as fixed Color values, each built once when the object initializes.
 * Literals read 0xAARRGGBB, the first byte being alpha, so 0xFF is opaque. Field names match
 * DSColorsLight one for one. Values differ mostly on surfaces and text, while the brand, entry
 * tile, action bar and link colors repeat the light ones.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.graphics.Color

/**
 * Dark-scheme tokens. Mirrors [DSColorsLight] with dark surfaces.
 */
object DSColorsDark {


    // --- Brand ---
    val brandGreen = Color(0xFF07C160L)

    // --- Bubbles ---
    val outgoingBubble = Color(0xFF9DF09DL)
    /**
     * Same as the light scheme: black at alpha 0xE0, 224/255 or about 88%, on the unchanged green
     * outgoing bubble.
     */
    val outgoingText = Color(0xE0000000L)
    val incomingBubble = Color(0xFF292929L)
    /**
     * White at alpha 0xD8, 216/255 or about 85%; the light scheme uses black at that alpha.
     */
    val incomingText = Color(0xD8FFFFFFL)

    // --- Surfaces ---
    val railBackground = Color(0xFF1C1C1EL)
    /**
     * Pure opaque black, darker than chatBackground 0x121212 below.
     */
    val listBackground = Color(0xFF000000L)
    /**
     * Same value as brandGreen and entryGreen.
     */
    val listSelection = Color(0xFF07C160L)
    val chatBackground = Color(0xFF121212L)
    val composerBackground = Color(0xFF1C1C1CL)
    /**
     * Built through Color(Int) from an int literal, unlike the Color(Long) long literals around it;
     * drawerCloseButton does the same. Keep the pairing of method and literal type when editing.
     */
    val rowSeparator = Color(0x0DFFFFFF)

    // --- Chat list ---
    val chatListBackground = Color(0xFF171717L)
    val chatListRow = Color(0xFF252525L)
    val chatListRowPinned = Color(0xFF2E2E2EL)
    val chatListSeparator = Color(0xFF2D2D2DL)
    val searchFieldBackground = Color(0xFF1F1F1FL)
    val menuBackground = Color(0xFF1C1C1CL)
    val chatListTitle = Color(0xFFF2F2F2L)
    val chatListPreview = Color(0xFF8B8B8BL)
    val chatListTimestamp = Color(0xFF6E6E6EL)
    /**
     * Same grey 0x6E6E6E as chatListTimestamp and addFriendPlaceholder.
     */
    val searchPlaceholder = Color(0xFF6E6E6EL)
    val statusRowForeground = Color(0xFF939393L)
    /**
     * Kept at the light value. The light personName also uses 0x576B95, while the dark personName
     * at the end is 0x7D90A9.
     */
    val linkBlue = Color(0xFF576B95L)

    // --- Contacts ---
    val contactRow = Color(0xFF1C1C1CL)
    val contactSeparator = Color(0xFF2A2A2AL)
    val contactSectionBackground = Color(0xFF171717L)
    val contactSectionTitle = Color(0xFF8B8B8BL)
    val addFriendSearchBackground = Color(0xFF2A2A2AL)
    val addFriendPlaceholder = Color(0xFF6E6E6EL)

    // --- Entry tiles ---
    val entryOrange = Color(0xFFFA9D3BL)
    val entryGreen = Color(0xFF07C160L)
    val entryBlue = Color(0xFF1485EEL)
    /**
     * This red and the entry tile colors above match the light scheme exactly.
     */
    val destructiveRed = Color(0xFFFA5151L)

    // --- Settings ---
    val settingsBackground = Color(0xFF111111L)
    val settingsRow = Color(0xFF191919L)
    val settingsSeparator = Color(0xFF303030L)
    val settingsTitle = Color(0xFFD1D1D1L)
    val settingsChevron = Color(0xFF5E5E5EL)
    val settingsSectionTitle = Color(0xFF888888L)
    val settingsSecondary = Color(0xFF8C8C8CL)

    // --- Profile / device ---
    val profileHeaderSeparator = Color(0xFF292929L)
    val deviceCardBackground = Color(0xFF1C1C1CL)
    val deviceCardTitle = Color(0xFFECECECL)
    val deviceCardSecondary = Color(0xFF8C8C8CL)
    val deviceCardSeparator = Color(0xFF2E2E2EL)
    val groupTileBackground = Color(0xFF2A2A2AL)

    // --- Tab bar ---
    val tabBarBackground = Color(0xFF1B1B1BL)
    val tabBarSeparator = Color(0xFF292929L)
    /**
     * Light grey here, where the light scheme uses near-black 0x181818.
     */
    val tabBarInactive = Color(0xFFD4D4D4L)

    // --- Drawer ---
    val drawerBackground = Color(0xFF121212L)
    val drawerTitle = Color(0xFFE6E6E6L)
    val drawerSecondary = Color(0xFF8F8F8FL)
    val drawerSeparator = Color(0xFF2E2E2EL)
    /**
     * Uses Color(Int) like rowSeparator. The light scheme passes 0x40000000 here, not a value mirrored
     * from this one.
     */
    val drawerCloseButton = Color(0x47FFFFFF)
    /**
     * Opaque white in both schemes.
     */
    val drawerDoneButton = Color(0xFFFFFFFFL)

    // --- Discover ---
    val discoverBackground = Color(0xFF111111L)
    /**
     * Each of these five Discover tokens equals its Settings counterpart above, from background
     * 0x111111 to chevron 0x5E5E5E.
     */
    val discoverRow = Color(0xFF191919L)
    val discoverSeparator = Color(0xFF303030L)
    val discoverTitle = Color(0xFFD1D1D1L)
    val discoverChevron = Color(0xFF5E5E5EL)

    // --- Moments ---
    val momentsBackground = Color(0xFF191919L)
    val momentsSeparator = Color(0xFF303030L)
    val momentsBody = Color(0xFFD1D1D1L)
    val momentsTimestamp = Color(0xFF5E5E5EL)
    val momentsMoreButton = Color(0xFF242424L)
    val momentsActionBar = Color(0xFF606060L)
    /**
     * The action bar and its divider keep the light values 0x606060 and 0x909090.
     */
    val momentsActionBarDivider = Color(0xFF909090L)
    val momentsInteraction = Color(0xFF202020L)
    val momentsInteractionSeparator = Color(0xFF343434L)
    val momentsCommentText = Color(0xFFA6A6A6L)
    /**
     * Same 0x121212 as chatBackground and drawerBackground.
     */
    val momentsNavBackground = Color(0xFF121212L)
    val momentsCommentBar = Color(0xFF1E1E1EL)
    val momentsCommentField = Color(0xFF2C2C2CL)
    val momentsCommentPlaceholder = Color(0xFF6C6C6CL)

    // --- Unread badge (same across schemes) ---
    val unreadBadge = Color(0xFFFA453DL)

    // --- Generic link (same across schemes) ---
    val linkForeground = Color(0xFF295CBFL)

    // --- Person name ---
    val personName = Color(0xFF7D90A9L)
}
