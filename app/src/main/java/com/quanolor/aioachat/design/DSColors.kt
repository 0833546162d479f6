/*
 * Resolves each palette token when it is read: every getter checks the isDark flag fixed at
 * construction and returns the field of the same name from DSColorsDark or DSColorsLight, so this
 * class stores no colour of its own. The companion holds the two shared instances. AioaTheme
 * passes one of them through LocalDsColors, and composables read it back through AioaTheme.colors.
 * The getters have no backing field, so an edit to either scheme object shows up here with no
 * further change, as long as the names match.
 */
package com.quanolor.aioachat.design

import androidx.compose.ui.graphics.Color

/**
 * The palette that AioaTheme provides, one shared instance per scheme. Every token returns the
 * matching DSColorsDark or DSColorsLight value, picked by isDark, so a token added to those two
 * needs a getter here as well.
 */
class DSColors(val isDark: Boolean) {
    /**
     * brandGreen resolves to 0xFF07C160L in both schemes, so the branch changes nothing today.
     * AioaTheme still reads it for primary, secondary and, at 16% alpha, secondaryContainer, so a
     * per-scheme brand colour would reach Material components through this getter.
     */
    val brandGreen: Color
        get() = if (isDark) DSColorsDark.brandGreen else DSColorsLight.brandGreen
    /**
     * For example, DSColors.dark.outgoingBubble takes the true branch and returns
     * DSColorsDark.outgoingBubble. Both schemes hold 0xFF9DF09DL here and 0xE0000000L for
     * outgoingText, so outgoing bubbles look the same in either theme.
     */
    val outgoingBubble: Color
        get() = if (isDark) DSColorsDark.outgoingBubble else DSColorsLight.outgoingBubble
    val outgoingText: Color
        get() = if (isDark) DSColorsDark.outgoingText else DSColorsLight.outgoingText
    /**
     * Worked case for a token that differs: DSColors.light.incomingBubble gives 0xFFFFFFFFL and
     * DSColors.dark.incomingBubble gives 0xFF292929L. AioaTheme maps this getter onto
     * surfaceVariant, surfaceBright, surfaceContainerHigh and surfaceContainerHighest, so changing
     * it also recolours those Material surfaces.
     */
    val incomingBubble: Color
        get() = if (isDark) DSColorsDark.incomingBubble else DSColorsLight.incomingBubble
    val incomingText: Color
        get() = if (isDark) DSColorsDark.incomingText else DSColorsLight.incomingText
    val railBackground: Color
        get() = if (isDark) DSColorsDark.railBackground else DSColorsLight.railBackground
    /**
     * AioaTheme uses listBackground for surface, surfaceContainer and surfaceContainerLow. Light
     * resolves to 0xFFF2F2F7L, the same as railBackground, while dark resolves to 0xFF000000L
     * against a rail of 0xFF1C1C1EL.
     */
    val listBackground: Color
        get() = if (isDark) DSColorsDark.listBackground else DSColorsLight.listBackground
    val listSelection: Color
        get() = if (isDark) DSColorsDark.listSelection else DSColorsLight.listSelection
    /**
     * chatBackground feeds background, surfaceContainerLowest and surfaceDim in the colour scheme
     * that AioaTheme builds.
     */
    val chatBackground: Color
        get() = if (isDark) DSColorsDark.chatBackground else DSColorsLight.chatBackground
    val composerBackground: Color
        get() = if (isDark) DSColorsDark.composerBackground else DSColorsLight.composerBackground
    /**
     * Both scheme objects build rowSeparator from an int literal through Color(Int). The getter
     * returns whatever Color that produced, with no conversion here.
     */
    val rowSeparator: Color
        get() = if (isDark) DSColorsDark.rowSeparator else DSColorsLight.rowSeparator
    val chatListBackground: Color
        get() = if (isDark) DSColorsDark.chatListBackground else DSColorsLight.chatListBackground
    val chatListRow: Color
        get() = if (isDark) DSColorsDark.chatListRow else DSColorsLight.chatListRow
    val chatListRowPinned: Color
        get() = if (isDark) DSColorsDark.chatListRowPinned else DSColorsLight.chatListRowPinned
    val chatListSeparator: Color
        get() = if (isDark) DSColorsDark.chatListSeparator else DSColorsLight.chatListSeparator
    val searchFieldBackground: Color
        get() = if (isDark) DSColorsDark.searchFieldBackground else DSColorsLight.searchFieldBackground
    val menuBackground: Color
        get() = if (isDark) DSColorsDark.menuBackground else DSColorsLight.menuBackground
    /**
     * chatListTitle is the default content colour. AioaTheme provides it as LocalContentColor and
     * uses it for onBackground, onSurface, onSecondaryContainer and, at 75% alpha,
     * onSurfaceVariant, so text drawn without an explicit colour follows this token.
     */
    val chatListTitle: Color
        get() = if (isDark) DSColorsDark.chatListTitle else DSColorsLight.chatListTitle
    /**
     * chatListPreview becomes the Material outline colour in AioaTheme.
     */
    val chatListPreview: Color
        get() = if (isDark) DSColorsDark.chatListPreview else DSColorsLight.chatListPreview
    val chatListTimestamp: Color
        get() = if (isDark) DSColorsDark.chatListTimestamp else DSColorsLight.chatListTimestamp
    val searchPlaceholder: Color
        get() = if (isDark) DSColorsDark.searchPlaceholder else DSColorsLight.searchPlaceholder
    val statusRowForeground: Color
        get() = if (isDark) DSColorsDark.statusRowForeground else DSColorsLight.statusRowForeground
    /**
     * linkBlue returns 0xFF576B95L whichever branch runs. Only personName, further down, differs
     * between the schemes.
     */
    val linkBlue: Color
        get() = if (isDark) DSColorsDark.linkBlue else DSColorsLight.linkBlue
    val contactRow: Color
        get() = if (isDark) DSColorsDark.contactRow else DSColorsLight.contactRow
    val contactSeparator: Color
        get() = if (isDark) DSColorsDark.contactSeparator else DSColorsLight.contactSeparator
    val contactSectionBackground: Color
        get() = if (isDark) DSColorsDark.contactSectionBackground else DSColorsLight.contactSectionBackground
    val contactSectionTitle: Color
        get() = if (isDark) DSColorsDark.contactSectionTitle else DSColorsLight.contactSectionTitle
    val addFriendSearchBackground: Color
        get() = if (isDark) DSColorsDark.addFriendSearchBackground else DSColorsLight.addFriendSearchBackground
    val addFriendPlaceholder: Color
        get() = if (isDark) DSColorsDark.addFriendPlaceholder else DSColorsLight.addFriendPlaceholder
    val entryOrange: Color
        get() = if (isDark) DSColorsDark.entryOrange else DSColorsLight.entryOrange
    val entryGreen: Color
        get() = if (isDark) DSColorsDark.entryGreen else DSColorsLight.entryGreen
    val entryBlue: Color
        get() = if (isDark) DSColorsDark.entryBlue else DSColorsLight.entryBlue
    /**
     * destructiveRed is mapped onto the Material error role and holds 0xFFFA5151L in both schemes.
     */
    val destructiveRed: Color
        get() = if (isDark) DSColorsDark.destructiveRed else DSColorsLight.destructiveRed
    val settingsBackground: Color
        get() = if (isDark) DSColorsDark.settingsBackground else DSColorsLight.settingsBackground
    val settingsRow: Color
        get() = if (isDark) DSColorsDark.settingsRow else DSColorsLight.settingsRow
    val settingsSeparator: Color
        get() = if (isDark) DSColorsDark.settingsSeparator else DSColorsLight.settingsSeparator
    val settingsTitle: Color
        get() = if (isDark) DSColorsDark.settingsTitle else DSColorsLight.settingsTitle
    val settingsChevron: Color
        get() = if (isDark) DSColorsDark.settingsChevron else DSColorsLight.settingsChevron
    val settingsSectionTitle: Color
        get() = if (isDark) DSColorsDark.settingsSectionTitle else DSColorsLight.settingsSectionTitle
    val settingsSecondary: Color
        get() = if (isDark) DSColorsDark.settingsSecondary else DSColorsLight.settingsSecondary
    val profileHeaderSeparator: Color
        get() = if (isDark) DSColorsDark.profileHeaderSeparator else DSColorsLight.profileHeaderSeparator
    val deviceCardBackground: Color
        get() = if (isDark) DSColorsDark.deviceCardBackground else DSColorsLight.deviceCardBackground
    val deviceCardTitle: Color
        get() = if (isDark) DSColorsDark.deviceCardTitle else DSColorsLight.deviceCardTitle
    val deviceCardSecondary: Color
        get() = if (isDark) DSColorsDark.deviceCardSecondary else DSColorsLight.deviceCardSecondary
    val deviceCardSeparator: Color
        get() = if (isDark) DSColorsDark.deviceCardSeparator else DSColorsLight.deviceCardSeparator
    val groupTileBackground: Color
        get() = if (isDark) DSColorsDark.groupTileBackground else DSColorsLight.groupTileBackground
    val tabBarBackground: Color
        get() = if (isDark) DSColorsDark.tabBarBackground else DSColorsLight.tabBarBackground
    val tabBarSeparator: Color
        get() = if (isDark) DSColorsDark.tabBarSeparator else DSColorsLight.tabBarSeparator
    val tabBarInactive: Color
        get() = if (isDark) DSColorsDark.tabBarInactive else DSColorsLight.tabBarInactive
    val drawerBackground: Color
        get() = if (isDark) DSColorsDark.drawerBackground else DSColorsLight.drawerBackground
    val drawerTitle: Color
        get() = if (isDark) DSColorsDark.drawerTitle else DSColorsLight.drawerTitle
    val drawerSecondary: Color
        get() = if (isDark) DSColorsDark.drawerSecondary else DSColorsLight.drawerSecondary
    val drawerSeparator: Color
        get() = if (isDark) DSColorsDark.drawerSeparator else DSColorsLight.drawerSeparator
    /**
     * drawerCloseButton differs between schemes in its channels, not just in shade: light is
     * 0x40000000 and dark is 0x47FFFFFF, both built through Color(Int).
     */
    val drawerCloseButton: Color
        get() = if (isDark) DSColorsDark.drawerCloseButton else DSColorsLight.drawerCloseButton
    val drawerDoneButton: Color
        get() = if (isDark) DSColorsDark.drawerDoneButton else DSColorsLight.drawerDoneButton
    val discoverBackground: Color
        get() = if (isDark) DSColorsDark.discoverBackground else DSColorsLight.discoverBackground
    val discoverRow: Color
        get() = if (isDark) DSColorsDark.discoverRow else DSColorsLight.discoverRow
    val discoverSeparator: Color
        get() = if (isDark) DSColorsDark.discoverSeparator else DSColorsLight.discoverSeparator
    val discoverTitle: Color
        get() = if (isDark) DSColorsDark.discoverTitle else DSColorsLight.discoverTitle
    val discoverChevron: Color
        get() = if (isDark) DSColorsDark.discoverChevron else DSColorsLight.discoverChevron
    val momentsBackground: Color
        get() = if (isDark) DSColorsDark.momentsBackground else DSColorsLight.momentsBackground
    val momentsSeparator: Color
        get() = if (isDark) DSColorsDark.momentsSeparator else DSColorsLight.momentsSeparator
    val momentsBody: Color
        get() = if (isDark) DSColorsDark.momentsBody else DSColorsLight.momentsBody
    val momentsTimestamp: Color
        get() = if (isDark) DSColorsDark.momentsTimestamp else DSColorsLight.momentsTimestamp
    val momentsMoreButton: Color
        get() = if (isDark) DSColorsDark.momentsMoreButton else DSColorsLight.momentsMoreButton
    val momentsActionBar: Color
        get() = if (isDark) DSColorsDark.momentsActionBar else DSColorsLight.momentsActionBar
    val momentsActionBarDivider: Color
        get() = if (isDark) DSColorsDark.momentsActionBarDivider else DSColorsLight.momentsActionBarDivider
    val momentsInteraction: Color
        get() = if (isDark) DSColorsDark.momentsInteraction else DSColorsLight.momentsInteraction
    val momentsInteractionSeparator: Color
        get() = if (isDark) DSColorsDark.momentsInteractionSeparator else DSColorsLight.momentsInteractionSeparator
    val momentsCommentText: Color
        get() = if (isDark) DSColorsDark.momentsCommentText else DSColorsLight.momentsCommentText
    val momentsNavBackground: Color
        get() = if (isDark) DSColorsDark.momentsNavBackground else DSColorsLight.momentsNavBackground
    val momentsCommentBar: Color
        get() = if (isDark) DSColorsDark.momentsCommentBar else DSColorsLight.momentsCommentBar
    val momentsCommentField: Color
        get() = if (isDark) DSColorsDark.momentsCommentField else DSColorsLight.momentsCommentField
    val momentsCommentPlaceholder: Color
        get() = if (isDark) DSColorsDark.momentsCommentPlaceholder else DSColorsLight.momentsCommentPlaceholder
    /**
     * unreadBadge and linkForeground return the same literal in both schemes, 0xFFFA453DL and
     * 0xFF295CBFL.
     */
    val unreadBadge: Color
        get() = if (isDark) DSColorsDark.unreadBadge else DSColorsLight.unreadBadge
    val linkForeground: Color
        get() = if (isDark) DSColorsDark.linkForeground else DSColorsLight.linkForeground
    /**
     * For personName the light scheme reuses linkBlue's 0xFF576B95L, while the dark scheme returns
     * 0xFF7D90A9L, so these two getters must stay separate.
     */
    val personName: Color
        get() = if (isDark) DSColorsDark.personName else DSColorsLight.personName

    /**
     * Both instances are created once, when the companion initializes. DSColors does not override
     * equals, so comparison is by reference. With one instance per scheme, the value AioaTheme
     * provides stays the same object until darkTheme flips.
     */
    companion object {
        /**
         * LocalDsColors falls back to this light instance when no AioaTheme sits above the caller.
         */
        val light = DSColors(false)
        val dark = DSColors(true)
    }
}
