/*
 * Supplies fixed layout numbers for a list of icon rows with chevrons, thumbnails and an unread
 * dot. Callers read them as floats from the shared INSTANCE, and the private constructor keeps it
 * the only one built here.
 */
package com.quanolor.aioachat.design;

public final class DSDiscover {

    public static final DSDiscover INSTANCE = new DSDiscover();

    private DSDiscover() {}

    private static final float rowHeight = 56f;
    private static final float iconBox = 24f;
    /**
     * iconGlyph 26.7 is 2.7 larger than iconBox 24, so the two values are not interchangeable when
     * one of them is resized.
     */
    private static final float iconGlyph = 26.7f;
    private static final float horizontalPadding = 16f;
    private static final float iconGap = 16f;
    /**
     * 56 equals horizontalPadding 16 plus iconBox 24 plus iconGap 16, and it also matches
     * rowHeight; changing any of the three summands without this one breaks that sum.
     */
    private static final float textLeading = 56f;
    private static final float titleSize = 17f;
    private static final float groupGap = 8f;
    private static final float chevronSize = 17f;
    private static final float chevronTrailing = 13.3f;
    private static final float thumbnail = 32f;
    private static final float thumbnailCorner = 2f;
    /**
     * thumbnailTrailing 40 exceeds thumbnail 32 by 8, the same figure as unreadDot and groupGap;
     * no field here ties them together, so each must be edited on its own.
     */
    private static final float thumbnailTrailing = 40f;
    private static final float unreadDot = 8f;

    public final float getRowHeight_D9Ej5fM() {
        return this.rowHeight;
    }

    public final float getIconBox_D9Ej5fM() {
        return this.iconBox;
    }

    public final float getIconGlyph_D9Ej5fM() {
        return this.iconGlyph;
    }

    public final float getHorizontalPadding_D9Ej5fM() {
        return this.horizontalPadding;
    }

    public final float getIconGap_D9Ej5fM() {
        return this.iconGap;
    }

    public final float getTextLeading_D9Ej5fM() {
        return this.textLeading;
    }

    public final float getTitleSize_D9Ej5fM() {
        return this.titleSize;
    }

    public final float getGroupGap_D9Ej5fM() {
        return this.groupGap;
    }

    public final float getChevronSize_D9Ej5fM() {
        return this.chevronSize;
    }

    public final float getChevronTrailing_D9Ej5fM() {
        return this.chevronTrailing;
    }

    public final float getThumbnail_D9Ej5fM() {
        return this.thumbnail;
    }

    public final float getThumbnailCorner_D9Ej5fM() {
        return this.thumbnailCorner;
    }

    public final float getThumbnailTrailing_D9Ej5fM() {
        return this.thumbnailTrailing;
    }

    public final float getUnreadDot_D9Ej5fM() {
        return this.unreadDot;
    }

    public static final int $stable = 0;
}
