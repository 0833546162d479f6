/*
 * Holds the dark color scheme as private static long fields, each assigned once during class
 * initialization from o25.c with a long hex literal, except rowSeparator and drawerCloseButton,
 * which come from o25.b with an int literal. Callers read them through the single INSTANCE, whose
 * getters each return one field unchanged and keep no other state. Field and getter names match
 * DSColorsLight one for one and in the same order, so code that chooses a scheme can call the same
 * getter on either object. Several tokens, such as brand, outgoing bubble, entry tiles and unread
 * badge, use the same literal in both classes.
 */
package com.quanolor.aioachat.design;

import unnamed.o25;

/**
 * Dark-scheme tokens. Mirrors {@link DSColorsLight} with dark surfaces.
 */
public final class DSColorsDark {

    public static final int $stable = 0;
    /**
     * Static initializers run in textual order, so INSTANCE is built before any color field below
     * is assigned; this works only because the constructor reads no field, and constructor logic
     * that read one would see 0 instead of its literal.
     */
    public static final DSColorsDark INSTANCE = new DSColorsDark();

    /**
     * Being private, the constructor leaves INSTANCE as the only object of this class; it does
     * nothing, since every value lives in a static field.
     */
    private DSColorsDark() {}

    // --- Brand ---
    private static final long brandGreen = o25.c(0xFF07C160L);

    // --- Bubbles ---
    private static final long outgoingBubble = o25.c(0xFF9DF09DL);
    /**
     * Both outgoing tokens use the same literals as DSColorsLight, so the outgoing pair is the one
     * bubble pair that does not change with the scheme.
     */
    private static final long outgoingText = o25.c(0xE0000000L);
    /**
     * The literal 0xFF292929L is reused by profileHeaderSeparator and tabBarSeparator; they are
     * separate fields, so editing one does not move the others.
     */
    private static final long incomingBubble = o25.c(0xFF292929L);
    /**
     * Shares the leading 0xD8 with the light incomingText; only the lower six hex digits differ,
     * FFFFFF here against 000000 there.
     */
    private static final long incomingText  = o25.c(0xD8FFFFFFL);

    // --- Surfaces ---
    private static final long railBackground = o25.c(0xFF1C1C1EL);
    /**
     * No other field in this file uses 0xFF000000L, so this list background stays distinct from
     * chatListBackground and chatBackground.
     */
    private static final long listBackground = o25.c(0xFF000000L);
    /**
     * Same literal as brandGreen and entryGreen; they are separate fields, so a new brand color
     * has to be written into each of the three.
     */
    private static final long listSelection  = o25.c(0xFF07C160L);
    /**
     * Also the value of drawerBackground and momentsNavBackground in this scheme.
     */
    private static final long chatBackground  = o25.c(0xFF121212L);
    /**
     * Matches menuBackground, contactRow and deviceCardBackground here; in DSColorsLight those
     * three are 0xFFFFFFFFL while composerBackground is 0xFFF7F7F7L.
     */
    private static final long composerBackground = o25.c(0xFF1C1C1CL);
    /**
     * One of two fields here built with o25.b and an int literal rather than o25.c and a long;
     * 0x0DFFFFFF is below 0x80000000, so as a Java int it is positive. The light counterpart keeps
     * the same leading 0x0D.
     */
    private static final long rowSeparator   = o25.b(0x0DFFFFFF);

    // --- Chat list ---
    private static final long chatListBackground       = o25.c(0xFF171717L);
    private static final long chatListRow             = o25.c(0xFF252525L);
    /**
     * 0xFF2E2E2EL is shared with deviceCardSeparator and drawerSeparator.
     */
    private static final long chatListRowPinned       = o25.c(0xFF2E2E2EL);
    private static final long chatListSeparator       = o25.c(0xFF2D2D2DL);
    private static final long searchFieldBackground   = o25.c(0xFF1F1F1FL);
    private static final long menuBackground          = o25.c(0xFF1C1C1CL);
    private static final long chatListTitle           = o25.c(0xFFF2F2F2L);
    private static final long chatListPreview         = o25.c(0xFF8B8B8BL);
    /**
     * chatListTimestamp, searchPlaceholder and addFriendPlaceholder all use 0xFF6E6E6EL here,
     * whereas DSColorsLight sets the timestamp to 0xFFBFBFBFL and both placeholders to
     * 0xFFB2B2B2L.
     */
    private static final long chatListTimestamp       = o25.c(0xFF6E6E6EL);
    private static final long searchPlaceholder       = o25.c(0xFF6E6E6EL);
    private static final long statusRowForeground     = o25.c(0xFF939393L);
    /**
     * Identical to the light linkBlue and separate from linkForeground, which holds a different
     * literal in both schemes.
     */
    private static final long linkBlue                = o25.c(0xFF576B95L);

    // --- Contacts ---
    private static final long contactRow               = o25.c(0xFF1C1C1CL);
    /**
     * 0xFF2A2A2AL also backs addFriendSearchBackground and groupTileBackground.
     */
    private static final long contactSeparator         = o25.c(0xFF2A2A2AL);
    /**
     * Same literal as chatListBackground, and contactSectionTitle below equals chatListPreview, so
     * the contact section pair repeats chat-list literals in this scheme.
     */
    private static final long contactSectionBackground = o25.c(0xFF171717L);
    private static final long contactSectionTitle      = o25.c(0xFF8B8B8BL);
    private static final long addFriendSearchBackground = o25.c(0xFF2A2A2AL);
    private static final long addFriendPlaceholder      = o25.c(0xFF6E6E6EL);

    // --- Entry tiles ---
    private static final long entryOrange  = o25.c(0xFFFA9D3BL);
    /**
     * The three entry tiles and destructiveRed carry the same literals as DSColorsLight, so they
     * do not vary with the scheme.
     */
    private static final long entryGreen   = o25.c(0xFF07C160L);
    private static final long entryBlue    = o25.c(0xFF1485EEL);
    private static final long destructiveRed = o25.c(0xFFFA5151L);

    // --- Settings ---
    private static final long settingsBackground     = o25.c(0xFF111111L);
    private static final long settingsRow           = o25.c(0xFF191919L);
    private static final long settingsSeparator     = o25.c(0xFF303030L);
    private static final long settingsTitle         = o25.c(0xFFD1D1D1L);
    private static final long settingsChevron       = o25.c(0xFF5E5E5EL);
    private static final long settingsSectionTitle  = o25.c(0xFF888888L);
    /**
     * Equal to deviceCardSecondary.
     */
    private static final long settingsSecondary     = o25.c(0xFF8C8C8CL);

    // --- Profile / device ---
    private static final long profileHeaderSeparator = o25.c(0xFF292929L);
    private static final long deviceCardBackground  = o25.c(0xFF1C1C1CL);
    private static final long deviceCardTitle       = o25.c(0xFFECECECL);
    private static final long deviceCardSecondary   = o25.c(0xFF8C8C8CL);
    private static final long deviceCardSeparator   = o25.c(0xFF2E2E2EL);
    private static final long groupTileBackground   = o25.c(0xFF2A2A2AL);

    // --- Tab bar ---
    private static final long tabBarBackground = o25.c(0xFF1B1B1BL);
    private static final long tabBarSeparator  = o25.c(0xFF292929L);
    /**
     * DSColorsLight uses 0xFF181818L here, the same literal as its chatListTitle and drawerTitle.
     */
    private static final long tabBarInactive   = o25.c(0xFFD4D4D4L);

    // --- Drawer ---
    private static final long drawerBackground    = o25.c(0xFF121212L);
    private static final long drawerTitle         = o25.c(0xFFE6E6E6L);
    private static final long drawerSecondary     = o25.c(0xFF8F8F8FL);
    private static final long drawerSeparator     = o25.c(0xFF2E2E2EL);
    /**
     * Second o25.b field; its leading 0x47 differs from the 0x40 of the light drawerCloseButton,
     * while the lower digits are FFFFFF here and 000000 there.
     */
    private static final long drawerCloseButton   = o25.b(0x47FFFFFF);
    /**
     * Same literal in both schemes.
     */
    private static final long drawerDoneButton    = o25.c(0xFFFFFFFFL);

    // --- Discover ---
    private static final long discoverBackground = o25.c(0xFF111111L);
    private static final long discoverRow        = o25.c(0xFF191919L);
    private static final long discoverSeparator  = o25.c(0xFF303030L);
    private static final long discoverTitle      = o25.c(0xFFD1D1D1L);
    private static final long discoverChevron    = o25.c(0xFF5E5E5EL);

    // --- Moments ---
    private static final long momentsBackground          = o25.c(0xFF191919L);
    private static final long momentsSeparator           = o25.c(0xFF303030L);
    private static final long momentsBody                = o25.c(0xFFD1D1D1L);
    private static final long momentsTimestamp           = o25.c(0xFF5E5E5EL);
    private static final long momentsMoreButton          = o25.c(0xFF242424L);
    /**
     * The action bar and its divider use the same literals in DSColorsLight, so they do not change
     * with the scheme.
     */
    private static final long momentsActionBar           = o25.c(0xFF606060L);
    private static final long momentsActionBarDivider    = o25.c(0xFF909090L);
    private static final long momentsInteraction         = o25.c(0xFF202020L);
    private static final long momentsInteractionSeparator = o25.c(0xFF343434L);
    /**
     * In this scheme the comment text has its own literal; in DSColorsLight it equals momentsBody.
     */
    private static final long momentsCommentText         = o25.c(0xFFA6A6A6L);
    private static final long momentsNavBackground       = o25.c(0xFF121212L);
    private static final long momentsCommentBar          = o25.c(0xFF1E1E1EL);
    private static final long momentsCommentField        = o25.c(0xFF2C2C2CL);
    private static final long momentsCommentPlaceholder  = o25.c(0xFF6C6C6CL);

    // --- Unread badge (same across schemes) ---
    private static final long unreadBadge  = o25.c(0xFFFA453DL);

    // --- Generic link (same across schemes) ---
    private static final long linkForeground = o25.c(0xFF295CBFL);

    // --- Person name ---
    private static final long personName = o25.c(0xFF7D90A9L);

    /**
     * Each getter returns its static field with no computation or check; since the fields are
     * final and set during class initialization, every call yields the same value, and callers
     * reach the getters through INSTANCE.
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
     * unreadBadge and linkForeground below hold the same literals as in DSColorsLight.
     */
    public final long getUnreadBadge_0d7_KjU() { return unreadBadge; }
    public final long getLinkForeground_0d7_KjU() { return linkForeground; }
    /**
     * Differs from DSColorsLight, where personName shares its literal with linkBlue.
     */
    public final long getPersonName_0d7_KjU() { return personName; }
}
