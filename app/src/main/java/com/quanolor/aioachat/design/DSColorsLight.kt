package com.quanolor.aioachat.design

import androidx.compose.ui.graphics.Color

/**
 * Literal Color constants for the light scheme.
 */
object DSColorsLight {

    /*
     * Each field holds what Color(Long) or Color(Int) returns for its literal, computed once at class
     * initialization, not the literal itself. Getter names must stay identical to DSColorsDark,
     * because no shared type enforces that.
     */

    // --- Brand ---
    val brandGreen = Color(0xFF07C160L)

    // --- Bubbles ---
    val outgoingBubble = Color(0xFF9DF09DL)
    /**
     * Outgoing bubble and text use the same literals as the dark scheme. The L suffix keeps each
     * literal a positive long; without it 0xE0000000 is a negative int in Java.
     */
    val outgoingText = Color(0xE0000000L)
    val incomingBubble = Color(0xFFFFFFFFL)
    /**
     * Incoming text and bubble are the pair that differ between schemes.
     */
    val incomingText = Color(0xD8000000L)

    // --- Surfaces ---
    val railBackground = Color(0xFFF2F2F7L)
    /**
     * Rail and list share 0xFFF2F2F7L here, but differ in the dark scheme. Editing one here does
     * not change the other.
     */
    val listBackground = Color(0xFFF2F2F7L)
    /**
     * Same literal as brandGreen and entryGreen, held in separate fields, so a change to the brand
     * colour is needed in each.
     */
    val listSelection = Color(0xFF07C160L)
    val chatBackground = Color(0xFFEDEDEDL)
    val composerBackground = Color(0xFFF7F7F7L)
    /**
     * Built through Color(Int) from an int literal, as is drawerCloseButton, while every other token
     * goes through Color(Long) with a long.
     */
    val rowSeparator = Color(0x0D000000)

    // --- Chat list ---
    val chatListBackground = Color(0xFFEDEDEDL)
    val chatListRow = Color(0xFFEFEFEFL)
    /**
     * The pinned row is the lower literal here (0xFFE2E2E2L under 0xFFEFEFEFL), the reverse of the
     * dark scheme.
     */
    val chatListRowPinned = Color(0xFFE2E2E2L)
    val chatListSeparator = Color(0xFFD6D6D6L)
    val searchFieldBackground = Color(0xFFFFFFFFL)
    val menuBackground = Color(0xFFFFFFFFL)
    val chatListTitle = Color(0xFF181818L)
    val chatListPreview = Color(0xFFA6A6A6L)
    val chatListTimestamp = Color(0xFFBFBFBFL)
    val searchPlaceholder = Color(0xFFB2B2B2L)
    val statusRowForeground = Color(0xFF6D6D6DL)
    /**
     * Same literal as personName in this file. In the dark scheme the two differ, so they are kept
     * as separate tokens.
     */
    val linkBlue = Color(0xFF576B95L)

    // --- Contacts ---
    val contactRow = Color(0xFFFFFFFFL)
    val contactSeparator = Color(0xFFE5E5E5L)
    val contactSectionBackground = Color(0xFFEDEDEDL)
    val contactSectionTitle = Color(0xFF7A7A7AL)
    val addFriendSearchBackground = Color(0xFFF1F1F1L)
    val addFriendPlaceholder = Color(0xFFB2B2B2L)

    // --- Entry tiles ---
    val entryOrange = Color(0xFFFA9D3BL)
    val entryGreen = Color(0xFF07C160L)
    val entryBlue = Color(0xFF1485EEL)
    val destructiveRed = Color(0xFFFA5151L)

    // --- Settings ---
    val settingsBackground = Color(0xFFEDEDEDL)
    val settingsRow = Color(0xFFFFFFFFL)
    val settingsSeparator = Color(0xFFE5E5E5L)
    val settingsTitle = Color(0xFF1A1A1AL)
    val settingsChevron = Color(0xFFB2B2B2L)
    val settingsSectionTitle = Color(0xFF6B6B6BL)
    val settingsSecondary = Color(0xFF737373L)

    // --- Profile / device ---
    val profileHeaderSeparator = Color(0xFFD5D5D5L)
    val deviceCardBackground = Color(0xFFFFFFFFL)
    val deviceCardTitle = Color(0xFF1A1A1AL)
    val deviceCardSecondary = Color(0xFF737373L)
    val deviceCardSeparator = Color(0xFFE5E5E5L)
    val groupTileBackground = Color(0xFFDEDFE1L)

    // --- Tab bar ---
    val tabBarBackground = Color(0xFFF5F5F5L)
    val tabBarSeparator = Color(0xFFD5D5D5L)
    /**
     * 0xFF181818L is also chatListTitle and drawerTitle. In the dark scheme tabBarInactive has its
     * own literal.
     */
    val tabBarInactive = Color(0xFF181818L)

    // --- Drawer ---
    val drawerBackground = Color(0xFFE6E6E6L)
    val drawerTitle = Color(0xFF181818L)
    val drawerSecondary = Color(0xFF7A7A7AL)
    val drawerSeparator = Color(0xFFCCCCCCL)
    /**
     * Uses Color(Int); the dark scheme passes 0x47FFFFFF for the same token.
     */
    val drawerCloseButton = Color(0x40000000)
    /**
     * Identical to the dark scheme's value.
     */
    val drawerDoneButton = Color(0xFFFFFFFFL)

    // --- Discover ---
    val discoverBackground = Color(0xFFEDEDEDL)
    val discoverRow = Color(0xFFFFFFFFL)
    val discoverSeparator = Color(0xFFE5E5E5L)
    val discoverTitle = Color(0xFF1A1A1AL)
    val discoverChevron = Color(0xFFB2B2B2L)

    // --- Moments ---
    val momentsBackground = Color(0xFFFFFFFFL)
    val momentsSeparator = Color(0xFFE5E5E5L)
    val momentsBody = Color(0xFF1A1A1AL)
    val momentsTimestamp = Color(0xFFB2B2B2L)
    val momentsMoreButton = Color(0xFFF7F7F7L)
    /**
     * The action bar and its divider are the same in both schemes; the other moments tokens
     * differ.
     */
    val momentsActionBar = Color(0xFF606060L)
    val momentsActionBarDivider = Color(0xFF909090L)
    val momentsInteraction = Color(0xFFF7F7F7L)
    val momentsInteractionSeparator = Color(0xFFE5E5E5L)
    val momentsCommentText = Color(0xFF1A1A1AL)
    val momentsNavBackground = Color(0xFFEDEDEDL)
    val momentsCommentBar = Color(0xFFF7F7F7L)
    val momentsCommentField = Color(0xFFFFFFFFL)
    val momentsCommentPlaceholder = Color(0xFFB2B2B2L)

    // --- Unread badge (same across schemes) ---
    val unreadBadge = Color(0xFFFA453DL)

    // --- Generic link (same across schemes) ---
    val linkForeground = Color(0xFF295CBFL)

    // --- Person name ---
    val personName = Color(0xFF576B95L)
}
