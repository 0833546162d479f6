/*
 * Defines shared layout numbers for the main frame, including a rail width, the list column's
 * minimum and ideal widths, a header height, avatar and message bubble sizes and a title bar
 * inset. Callers read them as floats from the one INSTANCE.
 */
package com.quanolor.aioachat.design;

public final class DSMetrics {

    public static final DSMetrics INSTANCE = new DSMetrics();

    private DSMetrics() {}

    private static final float tabIconSize = 28f;
    private static final float railWidth = 60f;
    /**
     * The minimum and ideal list widths are both 210, so any width chosen between them can only be
     * 210.
     */
    private static final float listMinWidth = 210f;
    private static final float listIdealWidth = 210f;
    private static final float headerHeight = 52f;
    /**
     * An avatar of 36 centred in headerHeight 52 leaves (52 − 36) / 2 = 8 above and below.
     */
    private static final float avatarSize = 36f;
    private static final float avatarCorner = 5f;
    private static final float bubbleCorner = 6f;
    private static final float bubbleMaxWidth = 420f;
    private static final float titleBarInset = 14f;

    public final float getTabIconSize_D9Ej5fM() {
        return this.tabIconSize;
    }

    public final float getRailWidth_D9Ej5fM() {
        return this.railWidth;
    }

    public final float getListMinWidth_D9Ej5fM() {
        return this.listMinWidth;
    }

    public final float getListIdealWidth_D9Ej5fM() {
        return this.listIdealWidth;
    }

    public final float getHeaderHeight_D9Ej5fM() {
        return this.headerHeight;
    }

    public final float getAvatarSize_D9Ej5fM() {
        return this.avatarSize;
    }

    public final float getAvatarCorner_D9Ej5fM() {
        return this.avatarCorner;
    }

    public final float getBubbleCorner_D9Ej5fM() {
        return this.bubbleCorner;
    }

    public final float getBubbleMaxWidth_D9Ej5fM() {
        return this.bubbleMaxWidth;
    }

    public final float getTitleBarInset_D9Ej5fM() {
        return this.titleBarInset;
    }

    public static final int $stable = 0;
}
