/*
 * Gathers fixed layout numbers for a side drawer: the strip left visible beside it, the corner
 * radius of pushed content, header and group-header heights, and sizes for a close button, a Done
 * button, row text and an empty state. All are private static float constants read through getters
 * on the single INSTANCE, so none of them changes at run time.
 */
package com.quanolor.aioachat.design;

public final class DSDrawer {

    public static final DSDrawer INSTANCE = new DSDrawer();

    private DSDrawer() {}

    private static final float residualWidth = 36f;
    private static final float pushedCornerRadius = 16f;
    private static final float horizontalPadding = 20f;
    private static final float trailingPadding = 24f;
    private static final float closeButtonSize = 20f;
    private static final float closeButtonTrailing = 10f;
    private static final float deleteCenterTrailing = 54f;
    /**
     * headerHeight and groupHeaderHeight both hold 44 but are separate constants, so changing one
     * leaves the other as it is.
     */
    private static final float headerHeight = 44f;
    private static final float groupHeaderHeight = 44f;
    private static final float doneButtonHorizontalPadding = 14f;
    private static final float doneButtonCorner = 6f;
    /**
     * doneButtonHeight 31 inside headerHeight 44 leaves 13, or 6.5 above and below when centred.
     */
    private static final float doneButtonHeight = 31f;
    /**
     * 80 minus horizontalPadding 20 leaves 60 that no other constant here accounts for, so this
     * value must be updated by hand if the padding changes.
     */
    private static final float rowTextLeadingFromDrawerEdge = 80f;
    private static final float rowTitleSize = 14f;
    private static final float rowTitleGap = 2f;
    /**
     * Stacked, the empty state's icon 32, icon-to-title gap 30 and title-to-description gap 8 take
     * 70 plus the title's own height before the description starts.
     */
    private static final float emptyStateIconSize = 32f;
    private static final float emptyStateIconToTitleGap = 30f;
    private static final float emptyStateTitleToDescriptionGap = 8f;
    private static final float emptyStateTitleSize = 16f;

    public final float getResidualWidth_D9Ej5fM() {
        return this.residualWidth;
    }

    public final float getPushedCornerRadius_D9Ej5fM() {
        return this.pushedCornerRadius;
    }

    public final float getHorizontalPadding_D9Ej5fM() {
        return this.horizontalPadding;
    }

    public final float getTrailingPadding_D9Ej5fM() {
        return this.trailingPadding;
    }

    public final float getCloseButtonSize_D9Ej5fM() {
        return this.closeButtonSize;
    }

    public final float getCloseButtonTrailing_D9Ej5fM() {
        return this.closeButtonTrailing;
    }

    public final float getDeleteCenterTrailing_D9Ej5fM() {
        return this.deleteCenterTrailing;
    }

    public final float getHeaderHeight_D9Ej5fM() {
        return this.headerHeight;
    }

    public final float getGroupHeaderHeight_D9Ej5fM() {
        return this.groupHeaderHeight;
    }

    public final float getDoneButtonHorizontalPadding_D9Ej5fM() {
        return this.doneButtonHorizontalPadding;
    }

    public final float getDoneButtonCorner_D9Ej5fM() {
        return this.doneButtonCorner;
    }

    public final float getDoneButtonHeight_D9Ej5fM() {
        return this.doneButtonHeight;
    }

    public final float getRowTextLeadingFromDrawerEdge_D9Ej5fM() {
        return this.rowTextLeadingFromDrawerEdge;
    }

    public final float getRowTitleSize_D9Ej5fM() {
        return this.rowTitleSize;
    }

    public final float getRowTitleGap_D9Ej5fM() {
        return this.rowTitleGap;
    }

    public final float getEmptyStateIconSize_D9Ej5fM() {
        return this.emptyStateIconSize;
    }

    public final float getEmptyStateIconToTitleGap_D9Ej5fM() {
        return this.emptyStateIconToTitleGap;
    }

    public final float getEmptyStateTitleToDescriptionGap_D9Ej5fM() {
        return this.emptyStateTitleToDescriptionGap;
    }

    public final float getEmptyStateTitleSize_D9Ej5fM() {
        return this.emptyStateTitleSize;
    }

    public static final int $stable = 0;
}
