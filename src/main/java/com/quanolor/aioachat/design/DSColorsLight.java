/*
 * Holds the light color scheme as private static long fields, each assigned once during class
 * initialization from o25.c with a long hex literal, except rowSeparator and drawerCloseButton,
 * which use o25.b with an int literal. The single INSTANCE exposes them through getters that each
 * return one field unchanged, with no other state. DSColorsDark declares the same fields and
 * getters in the same order, so a caller holding either object can read any token by the same
 * name. Many light values repeat across groups, for example one gray for several backgrounds and
 * one for placeholders and chevrons.
 */
package com.quanolor.aioachat.design;

import unnamed.o25;

/**
 * Literal Color constants for the light scheme.
 */
public final class DSColorsLight {

    public static final int $stable = 0;
    /**
     * INSTANCE is created before the color fields below because static initializers run top to
     * bottom; the empty constructor reads none of them, which keeps that order harmless.
     */
    public static final DSColorsLight INSTANCE = new DSColorsLight();

    /**
     * The private constructor keeps INSTANCE the only object; it has nothing to set, since all
     * tokens are static.
     */
    private DSColorsLight() {}

    // --- Brand ---
    private static final long brandGreen = o25.c(0xFF07C160L);

    // --- Bubbles ---
    private static final long outgoingBubble = o25.c(0xFF9DF09DL);
    private static final long outgoingText = o25.c(0xE0000000L);
    /**
     * 0xFFFFFFFFL here is also searchFieldBackground, menuBackground, contactRow, settingsRow,
     * deviceCardBackground, drawerDoneButton, discoverRow, momentsBackground and
     * momentsCommentField, each a separate field.
     */
    private static final long incomingBubble = o25.c(0xFFFFFFFFL);
    /**
     * Keeps the leading 0xD8 of the dark incomingText; only the lower six hex digits differ,
     * 000000 here against FFFFFF there.
     */
    private static final long incomingText  = o25.c(0xD8000000L);

    // --- Surfaces ---
    private static final long railBackground = o25.c(0xFFF2F2F7L);
    /**
     * railBackground and listBackground share 0xFFF2F2F7L here, while DSColorsDark gives them
     * different literals.
     */
    private static final long listBackground = o25.c(0xFFF2F2F7L);
    /**
     * Same literal as brandGreen and entryGreen; each is its own field, so all three must be
     * edited to change the brand color.
     */
    private static final long listSelection  = o25.c(0xFF07C160L);
    /**
     * 0xFFEDEDEDL is also chatListBackground, contactSectionBackground, settingsBackground,
     * discoverBackground and momentsNavBackground.
     */
    private static final long chatBackground  = o25.c(0xFFEDEDEDL);
    /**
     * 0xFFF7F7F7L recurs as momentsMoreButton, momentsInteraction and momentsCommentBar.
     */
    private static final long composerBackground = o25.c(0xFFF7F7F7L);
    /**
     * One of two o25.b fields; 0x0D000000 is below 0x80000000, so as a Java int it is positive,
     * and it shares its leading 0x0D with the dark rowSeparator.
     */
    private static final long rowSeparator   = o25.b(0x0D000000);

    // --- Chat list ---
    private static final long chatListBackground       = o25.c(0xFFEDEDEDL);
    private static final long chatListRow             = o25.c(0xFFEFEFEFL);
    /**
     * Pinned rows use 0xFFE2E2E2L against 0xFFEFEFEFL for ordinary rows, and no other field here
     * uses either literal.
     */
    private static final long chatListRowPinned       = o25.c(0xFFE2E2E2L);
    private static final long chatListSeparator       = o25.c(0xFFD6D6D6L);
    private static final long searchFieldBackground   = o25.c(0xFFFFFFFFL);
    private static final long menuBackground          = o25.c(0xFFFFFFFFL);
    /**
     * Same literal as tabBarInactive and drawerTitle.
     */
    private static final long chatListTitle           = o25.c(0xFF181818L);
    private static final long chatListPreview         = o25.c(0xFFA6A6A6L);
    /**
     * The timestamp keeps 0xFFBFBFBFL, unlike the placeholder below, which joins the 0xFFB2B2B2L
     * group with addFriendPlaceholder, settingsChevron, discoverChevron, momentsTimestamp and
     * momentsCommentPlaceholder.
     */
    private static final long chatListTimestamp       = o25.c(0xFFBFBFBFL);
    private static final long searchPlaceholder       = o25.c(0xFFB2B2B2L);
    private static final long statusRowForeground     = o25.c(0xFF6D6D6DL);
    /**
     * Same literal as personName in this class only; DSColorsDark gives personName another
     * literal.
     */
    private static final long linkBlue                = o25.c(0xFF576B95L);

    // --- Contacts ---
    private static final long contactRow               = o25.c(0xFFFFFFFFL);
    /**
     * 0xFFE5E5E5L is the common separator value here: settingsSeparator, deviceCardSeparator,
     * discoverSeparator, momentsSeparator and momentsInteractionSeparator use it too.
     */
    private static final long contactSeparator         = o25.c(0xFFE5E5E5L);
    private static final long contactSectionBackground = o25.c(0xFFEDEDEDL);
    /**
     * Equal to drawerSecondary.
     */
    private static final long contactSectionTitle      = o25.c(0xFF7A7A7AL);
    private static final long addFriendSearchBackground = o25.c(0xFFF1F1F1L);
    private static final long addFriendPlaceholder      = o25.c(0xFFB2B2B2L);

    // --- Entry tiles ---
    private static final long entryOrange  = o25.c(0xFFFA9D3BL);
    /**
     * Entry tiles and destructiveRed use the same literals as DSColorsDark.
     */
    private static final long entryGreen   = o25.c(0xFF07C160L);
    private static final long entryBlue    = o25.c(0xFF1485EEL);
    private static final long destructiveRed = o25.c(0xFFFA5151L);

    // --- Settings ---
    private static final long settingsBackground     = o25.c(0xFFEDEDEDL);
    private static final long settingsRow           = o25.c(0xFFFFFFFFL);
    private static final long settingsSeparator     = o25.c(0xFFE5E5E5L);
    private static final long settingsTitle         = o25.c(0xFF1A1A1AL);
    private static final long settingsChevron       = o25.c(0xFFB2B2B2L);
    private static final long settingsSectionTitle  = o25.c(0xFF6B6B6BL);
    /**
     * Equal to deviceCardSecondary.
     */
    private static final long settingsSecondary     = o25.c(0xFF737373L);

    // --- Profile / device ---
    private static final long profileHeaderSeparator = o25.c(0xFFD5D5D5L);
    private static final long deviceCardBackground  = o25.c(0xFFFFFFFFL);
    private static final long deviceCardTitle       = o25.c(0xFF1A1A1AL);
    private static final long deviceCardSecondary   = o25.c(0xFF737373L);
    private static final long deviceCardSeparator   = o25.c(0xFFE5E5E5L);
    private static final long groupTileBackground   = o25.c(0xFFDEDFE1L);

    // --- Tab bar ---
    private static final long tabBarBackground = o25.c(0xFFF5F5F5L);
    private static final long tabBarSeparator  = o25.c(0xFFD5D5D5L);
    /**
     * DSColorsDark sets this to 0xFFD4D4D4L, a literal no other field there uses.
     */
    private static final long tabBarInactive   = o25.c(0xFF181818L);

    // --- Drawer ---
    private static final long drawerBackground    = o25.c(0xFFE6E6E6L);
    private static final long drawerTitle         = o25.c(0xFF181818L);
    private static final long drawerSecondary     = o25.c(0xFF7A7A7AL);
    private static final long drawerSeparator     = o25.c(0xFFCCCCCCL);
    /**
     * Second o25.b field; 0x40000000 is still below 0x80000000, so the int is positive, and its
     * leading 0x40 differs from the 0x47 of the dark value.
     */
    private static final long drawerCloseButton   = o25.b(0x40000000);
    /**
     * Identical in both schemes and equal to incomingBubble here.
     */
    private static final long drawerDoneButton    = o25.c(0xFFFFFFFFL);

    // --- Discover ---
    private static final long discoverBackground = o25.c(0xFFEDEDEDL);
    private static final long discoverRow        = o25.c(0xFFFFFFFFL);
    private static final long discoverSeparator  = o25.c(0xFFE5E5E5L);
    private static final long discoverTitle      = o25.c(0xFF1A1A1AL);
    private static final long discoverChevron    = o25.c(0xFFB2B2B2L);

    // --- Moments ---
    private static final long momentsBackground          = o25.c(0xFFFFFFFFL);
    private static final long momentsSeparator           = o25.c(0xFFE5E5E5L);
    private static final long momentsBody                = o25.c(0xFF1A1A1AL);
    private static final long momentsTimestamp           = o25.c(0xFFB2B2B2L);
    private static final long momentsMoreButton          = o25.c(0xFFF7F7F7L);
    /**
     * The action bar and its divider are unchanged from DSColorsDark.
     */
    private static final long momentsActionBar           = o25.c(0xFF606060L);
    private static final long momentsActionBarDivider    = o25.c(0xFF909090L);
    private static final long momentsInteraction         = o25.c(0xFFF7F7F7L);
    private static final long momentsInteractionSeparator = o25.c(0xFFE5E5E5L);
    /**
     * momentsCommentText repeats momentsBody here; in DSColorsDark it has a separate literal.
     */
    private static final long momentsCommentText         = o25.c(0xFF1A1A1AL);
    private static final long momentsNavBackground       = o25.c(0xFFEDEDEDL);
    private static final long momentsCommentBar          = o25.c(0xFFF7F7F7L);
    private static final long momentsCommentField        = o25.c(0xFFFFFFFFL);
    private static final long momentsCommentPlaceholder  = o25.c(0xFFB2B2B2L);

    // --- Unread badge (same across schemes) ---
    private static final long unreadBadge  = o25.c(0xFFFA453DL);

    // --- Generic link (same across schemes) ---
    private static final long linkForeground = o25.c(0xFF295CBFL);

    // --- Person name ---
    private static final long personName = o25.c(0xFF576B95L);

    /**
     * Each getter only returns its final static field, so repeated calls give the same value, and
     * the getter set matches DSColorsDark name for name.
     */
    public final long getBrandGreen_0d7_KjU() { return brandGreen; }
    public final long getOutgoingBubble_0d7_KjU() { return outgoingBubble; }
    public final long getOutgoingText_0d7_KjU() { return outgoingText; }
    public final long getIncomingBubble_0d7_KjU() { return incomingBubble; }
    public final long getIncomingText_0d7_KjU() { return incomingText; }
    public final long getRailBackground_0d7_KjU() { return railBackground; }
    public final long getListBackground_0d7_KjU() { return listBackground; }
    public final long getListSelection_0d7_KjU() { return listSelection; }
    public final long getChatBackground_0d7_KjU() { return chatBackground; }
    public final long getComposerBackground_0d7_KjU() { return composerBackground; }
    public final long getRowSeparator_0d7_KjU() { return rowSeparator; }
    public final long getChatListBackground_0d7_KjU() { return chatListBackground; }
    public final long getChatListRow_0d7_KjU() { return chatListRow; }
    public final long getChatListRowPinned_0d7_KjU() { return chatListRowPinned; }
    public final long getChatListSeparator_0d7_KjU() { return chatListSeparator; }
    public final long getSearchFieldBackground_0d7_KjU() { return searchFieldBackground; }
    public final long getMenuBackground_0d7_KjU() { return menuBackground; }
    public final long getChatListTitle_0d7_KjU() { return chatListTitle; }
    public final long getChatListPreview_0d7_KjU() { return chatListPreview; }
    public final long getChatListTimestamp_0d7_KjU() { return chatListTimestamp; }
    public final long getSearchPlaceholder_0d7_KjU() { return searchPlaceholder; }
    public final long getStatusRowForeground_0d7_KjU() { return statusRowForeground; }
    public final long getLinkBlue_0d7_KjU() { return linkBlue; }
    public final long getContactRow_0d7_KjU() { return contactRow; }
    public final long getContactSeparator_0d7_KjU() { return contactSeparator; }
    public final long getContactSectionBackground_0d7_KjU() { return contactSectionBackground; }
    public final long getContactSectionTitle_0d7_KjU() { return contactSectionTitle; }
    public final long getAddFriendSearchBackground_0d7_KjU() { return addFriendSearchBackground; }
    public final long getAddFriendPlaceholder_0d7_KjU() { return addFriendPlaceholder; }
    public final long getEntryOrange_0d7_KjU() { return entryOrange; }
    public final long getEntryGreen_0d7_KjU() { return entryGreen; }
    public final long getEntryBlue_0d7_KjU() { return entryBlue; }
    public final long getDestructiveRed_0d7_KjU() { return destructiveRed; }
    public final long getSettingsBackground_0d7_KjU() { return settingsBackground; }
    public final long getSettingsRow_0d7_KjU() { return settingsRow; }
    public final long getSettingsSeparator_0d7_KjU() { return settingsSeparator; }
    public final long getSettingsTitle_0d7_KjU() { return settingsTitle; }
    public final long getSettingsChevron_0d7_KjU() { return settingsChevron; }
    public final long getSettingsSectionTitle_0d7_KjU() { return settingsSectionTitle; }
    public final long getSettingsSecondary_0d7_KjU() { return settingsSecondary; }
    public final long getProfileHeaderSeparator_0d7_KjU() { return profileHeaderSeparator; }
    public final long getDeviceCardBackground_0d7_KjU() { return deviceCardBackground; }
    public final long getDeviceCardTitle_0d7_KjU() { return deviceCardTitle; }
    public final long getDeviceCardSecondary_0d7_KjU() { return deviceCardSecondary; }
    public final long getDeviceCardSeparator_0d7_KjU() { return deviceCardSeparator; }
    public final long getGroupTileBackground_0d7_KjU() { return groupTileBackground; }
    public final long getTabBarBackground_0d7_KjU() { return tabBarBackground; }
    public final long getTabBarSeparator_0d7_KjU() { return tabBarSeparator; }
    public final long getTabBarInactive_0d7_KjU() { return tabBarInactive; }
    public final long getDrawerBackground_0d7_KjU() { return drawerBackground; }
    public final long getDrawerTitle_0d7_KjU() { return drawerTitle; }
    public final long getDrawerSecondary_0d7_KjU() { return drawerSecondary; }
    public final long getDrawerSeparator_0d7_KjU() { return drawerSeparator; }
    public final long getDrawerCloseButton_0d7_KjU() { return drawerCloseButton; }
    public final long getDrawerDoneButton_0d7_KjU() { return drawerDoneButton; }
    public final long getDiscoverBackground_0d7_KjU() { return discoverBackground; }
    public final long getDiscoverRow_0d7_KjU() { return discoverRow; }
    public final long getDiscoverSeparator_0d7_KjU() { return discoverSeparator; }
    public final long getDiscoverTitle_0d7_KjU() { return discoverTitle; }
    public final long getDiscoverChevron_0d7_KjU() { return discoverChevron; }
    public final long getMomentsBackground_0d7_KjU() { return momentsBackground; }
    public final long getMomentsSeparator_0d7_KjU() { return momentsSeparator; }
    public final long getMomentsBody_0d7_KjU() { return momentsBody; }
    public final long getMomentsTimestamp_0d7_KjU() { return momentsTimestamp; }
    public final long getMomentsMoreButton_0d7_KjU() { return momentsMoreButton; }
    public final long getMomentsActionBar_0d7_KjU() { return momentsActionBar; }
    public final long getMomentsActionBarDivider_0d7_KjU() { return momentsActionBarDivider; }
    public final long getMomentsInteraction_0d7_KjU() { return momentsInteraction; }
    public final long getMomentsInteractionSeparator_0d7_KjU() { return momentsInteractionSeparator; }
    public final long getMomentsCommentText_0d7_KjU() { return momentsCommentText; }
    public final long getMomentsNavBackground_0d7_KjU() { return momentsNavBackground; }
    public final long getMomentsCommentBar_0d7_KjU() { return momentsCommentBar; }
    public final long getMomentsCommentField_0d7_KjU() { return momentsCommentField; }
    public final long getMomentsCommentPlaceholder_0d7_KjU() { return momentsCommentPlaceholder; }
    /**
     * unreadBadge and linkForeground below match DSColorsDark exactly.
     */
    public final long getUnreadBadge_0d7_KjU() { return unreadBadge; }
    public final long getLinkForeground_0d7_KjU() { return linkForeground; }
    /**
     * Returns the same value as getLinkBlue_0d7_KjU in this class, though the two are separate
     * fields.
     */
    public final long getPersonName_0d7_KjU() { return personName; }
}
