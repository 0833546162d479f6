/*
 * Holds fixed layout numbers for a contacts list, such as row and section heights, a square tile
 * with its corner, padding and text sizes. Callers read them as floats through getters on the one
 * shared INSTANCE.
 */
package com.quanolor.aioachat.design;

public final class DSContacts {

    public static final DSContacts INSTANCE = new DSContacts();

    /**
     * The private constructor leaves INSTANCE as the only object this code creates, and every
     * field is a static constant, so each getter returns the same number on every call.
     */
    private DSContacts() {}

    private static final float rowHeight = 56f;
    private static final float tile = 40f;
    private static final float tileCorner = 8f;
    private static final float horizontalPadding = 16f;
    private static final float tileGap = 12f;
    /**
     * 68 equals horizontalPadding 16 plus tile 40 plus tileGap 12, so changing any of those three
     * alone breaks that sum.
     */
    private static final float textLeading = 68f;
    private static final float titleSize = 17f;
    private static final float sectionHeight = 28f;
    private static final float sectionTitleSize = 14f;

    public final float getRowHeight_D9Ej5fM() {
        return this.rowHeight;
    }

    public final float getTile_D9Ej5fM() {
        return this.tile;
    }

    public final float getTileCorner_D9Ej5fM() {
        return this.tileCorner;
    }

    public final float getHorizontalPadding_D9Ej5fM() {
        return this.horizontalPadding;
    }

    public final float getTileGap_D9Ej5fM() {
        return this.tileGap;
    }

    public final float getTextLeading_D9Ej5fM() {
        return this.textLeading;
    }

    public final float getTitleSize_D9Ej5fM() {
        return this.titleSize;
    }

    public final float getSectionHeight_D9Ej5fM() {
        return this.sectionHeight;
    }

    public final float getSectionTitleSize_D9Ej5fM() {
        return this.sectionTitleSize;
    }

    public static final int $stable = 0;
}
