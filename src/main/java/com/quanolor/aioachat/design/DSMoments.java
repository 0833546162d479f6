/*
 * Provides fixed layout numbers for a photo feed page, made up of a cover image with its owner's
 * avatar and name and of per-post cards. Each card has an avatar, text, an image grid or a single
 * image, a "more" button, a pop-up action bar, an interaction box and a comment input bar. Every
 * value is a private static float constant. Callers read them through getters on INSTANCE, the
 * only object the private constructor lets this code create.
 */
package com.quanolor.aioachat.design;

public final class DSMoments {

    public static final DSMoments INSTANCE = new DSMoments();

    private DSMoments() {}

    /**
     * coverAspect 0.9 comes back through the same float getter as the lengths around it, so
     * nothing in its type sets it apart from them.
     */
    private static final float coverAspect = 0.9f;
    private static final float coverAvatar = 74.7f;
    private static final float coverAvatarCorner = 6.7f;
    private static final float coverAvatarTrailing = 16f;
    private static final float coverAvatarDrop = 24.7f;
    private static final float coverNameSize = 21f;
    private static final float coverNameGap = 13.8f;
    private static final float feedTopGap = 78.7f;
    private static final float avatar = 42.7f;
    private static final float avatarCorner = 4f;
    private static final float avatarLeading = 32.5f;
    private static final float avatarGap = 10.1f;
    /**
     * avatarLeading 32.5 plus avatar 42.7 plus avatarGap 10.1 is exactly 85.3, so changing any of
     * the three without this value breaks that sum.
     */
    private static final float textLeading = 85.3f;
    private static final float trailingInset = 32.7f;
    private static final float cardTopGap = 14f;
    /**
     * nameSize and bodySize share 17 while timeSize is 14; they are separate fields, so one can
     * change without the others.
     */
    private static final float nameSize = 17f;
    private static final float bodySize = 17f;
    private static final float timeSize = 14f;
    private static final float nameDrop = 3f;
    /**
     * Three cells with a gridGap between each pair span 3 × 86 + 2 × 5 = 268; any cell count n
     * gives n × 86 + (n − 1) × 5.
     */
    private static final float gridCell = 86f;
    private static final float gridGap = 5f;
    /**
     * singleImageMax 225 exceeds singleImageTallMax 180 by 45, so the same picture gets a
     * different bound depending on which of the two a caller picks.
     */
    private static final float singleImageMax = 225f;
    private static final float singleImageTallMax = 180f;
    private static final float moreButtonWidth = 32f;
    private static final float moreButtonHeight = 20f;
    private static final float moreButtonCorner = 4f;
    private static final float moreButtonTrailing = 34f;
    /**
     * Three dots of moreDot 4 with moreDotGap 8 between them take 3 × 4 + 2 × 8 = 28, which fits
     * inside moreButtonWidth 32 with 4 to spare.
     */
    private static final float moreDot = 4f;
    private static final float moreDotGap = 8f;
    private static final float actionBarHeight = 39f;
    private static final float actionBarCorner = 5f;
    private static final float actionBarItemWidth = 90f;
    /**
     * Two items with one actionBarGap take 2 × 90 + 8 = 188 at full width and 2 × 76 + 8 = 160 at
     * the compact width, a saving of 28.
     */
    private static final float actionBarItemWidthCompact = 76f;
    private static final float actionBarGap = 8f;
    /**
     * actionBarDividerHeight 24 inside actionBarHeight 39 leaves 15, or 7.5 above and below when
     * centred.
     */
    private static final float actionBarDividerHeight = 24f;
    private static final float actionBarTextSize = 14f;
    private static final float actionBarIcon = 16f;
    private static final float interactionCorner = 8f;
    private static final float interactionPadding = 8.7f;
    private static final float interactionTextSize = 15f;
    private static final float interactionRowSpacing = 6f;
    private static final float commentBarHeight = 56f;
    private static final float commentFieldHeight = 40f;
    private static final float commentFieldCorner = 3.5f;
    /**
     * commentFieldHeight 40 centred in commentBarHeight 56 leaves (56 − 40) / 2 = 8 above and
     * below, which matches commentFieldInset 8; changing one height alone breaks that match.
     */
    private static final float commentFieldInset = 8f;
    private static final float commentBarButton = 26.7f;

    public final float getCoverAspect_D9Ej5fM() {
        return this.coverAspect;
    }

    public final float getCoverAvatar_D9Ej5fM() {
        return this.coverAvatar;
    }

    public final float getCoverAvatarCorner_D9Ej5fM() {
        return this.coverAvatarCorner;
    }

    public final float getCoverAvatarTrailing_D9Ej5fM() {
        return this.coverAvatarTrailing;
    }

    public final float getCoverAvatarDrop_D9Ej5fM() {
        return this.coverAvatarDrop;
    }

    public final float getCoverNameSize_D9Ej5fM() {
        return this.coverNameSize;
    }

    public final float getCoverNameGap_D9Ej5fM() {
        return this.coverNameGap;
    }

    public final float getFeedTopGap_D9Ej5fM() {
        return this.feedTopGap;
    }

    public final float getAvatar_D9Ej5fM() {
        return this.avatar;
    }

    public final float getAvatarCorner_D9Ej5fM() {
        return this.avatarCorner;
    }

    public final float getAvatarLeading_D9Ej5fM() {
        return this.avatarLeading;
    }

    public final float getAvatarGap_D9Ej5fM() {
        return this.avatarGap;
    }

    public final float getTextLeading_D9Ej5fM() {
        return this.textLeading;
    }

    public final float getTrailingInset_D9Ej5fM() {
        return this.trailingInset;
    }

    public final float getCardTopGap_D9Ej5fM() {
        return this.cardTopGap;
    }

    public final float getNameSize_D9Ej5fM() {
        return this.nameSize;
    }

    public final float getBodySize_D9Ej5fM() {
        return this.bodySize;
    }

    public final float getTimeSize_D9Ej5fM() {
        return this.timeSize;
    }

    public final float getNameDrop_D9Ej5fM() {
        return this.nameDrop;
    }

    public final float getGridCell_D9Ej5fM() {
        return this.gridCell;
    }

    public final float getGridGap_D9Ej5fM() {
        return this.gridGap;
    }

    public final float getSingleImageMax_D9Ej5fM() {
        return this.singleImageMax;
    }

    public final float getSingleImageTallMax_D9Ej5fM() {
        return this.singleImageTallMax;
    }

    public final float getMoreButtonWidth_D9Ej5fM() {
        return this.moreButtonWidth;
    }

    public final float getMoreButtonHeight_D9Ej5fM() {
        return this.moreButtonHeight;
    }

    public final float getMoreButtonCorner_D9Ej5fM() {
        return this.moreButtonCorner;
    }

    public final float getMoreButtonTrailing_D9Ej5fM() {
        return this.moreButtonTrailing;
    }

    public final float getMoreDot_D9Ej5fM() {
        return this.moreDot;
    }

    public final float getMoreDotGap_D9Ej5fM() {
        return this.moreDotGap;
    }

    public final float getActionBarHeight_D9Ej5fM() {
        return this.actionBarHeight;
    }

    public final float getActionBarCorner_D9Ej5fM() {
        return this.actionBarCorner;
    }

    public final float getActionBarItemWidth_D9Ej5fM() {
        return this.actionBarItemWidth;
    }

    public final float getActionBarItemWidthCompact_D9Ej5fM() {
        return this.actionBarItemWidthCompact;
    }

    public final float getActionBarGap_D9Ej5fM() {
        return this.actionBarGap;
    }

    public final float getActionBarDividerHeight_D9Ej5fM() {
        return this.actionBarDividerHeight;
    }

    public final float getActionBarTextSize_D9Ej5fM() {
        return this.actionBarTextSize;
    }

    public final float getActionBarIcon_D9Ej5fM() {
        return this.actionBarIcon;
    }

    public final float getInteractionCorner_D9Ej5fM() {
        return this.interactionCorner;
    }

    public final float getInteractionPadding_D9Ej5fM() {
        return this.interactionPadding;
    }

    public final float getInteractionTextSize_D9Ej5fM() {
        return this.interactionTextSize;
    }

    public final float getInteractionRowSpacing_D9Ej5fM() {
        return this.interactionRowSpacing;
    }

    public final float getCommentBarHeight_D9Ej5fM() {
        return this.commentBarHeight;
    }

    public final float getCommentFieldHeight_D9Ej5fM() {
        return this.commentFieldHeight;
    }

    public final float getCommentFieldCorner_D9Ej5fM() {
        return this.commentFieldCorner;
    }

    public final float getCommentFieldInset_D9Ej5fM() {
        return this.commentFieldInset;
    }

    public final float getCommentBarButton_D9Ej5fM() {
        return this.commentBarButton;
    }

    /**
     * $stable is a public constant 0 that none of the getters here read.
     */
    public static final int $stable = 0;
}
