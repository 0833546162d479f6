/*
 * Supplies fixed dimensions for settings rows, group spacing, section headers and the gap below
 * the search area, all through one shared instance. Every value is assigned once in the private
 * constructor and exposed by its own getter. Nothing here depends on the theme, the composer or
 * any input.
 */
package com.quanolor.aioachat.design;

public final class DSSettings {
    public static final int $stable = 0;
    /**
     * This is the only instance that can exist, because the constructor is private.
     */
    public static final DSSettings INSTANCE = new DSSettings();

    private final float rowHeight;
    private final float groupGap;
    private final float horizontalPadding;
    private final float separatorInset;
    private final float titleSize;
    private final float valueSize;
    private final float chevronSize;
    private final float chevronTrailing;
    private final float headerHeight;
    private final float headerTitleSize;
    private final float headerBottomGap;
    private final float searchBottomGap;

    /**
     * Sets every final field. No other code writes these fields, so a size is changed here and
     * nowhere else.
     */
    private DSSettings() {
        this.rowHeight = 56.0F;
        this.groupGap = 8.0F;
        this.horizontalPadding = 16.0F;
        this.separatorInset = 16.0F;
        // Row titles, values and the chevron all use size 17, so changing just one of them makes
        // them differ.
        this.titleSize = 17.0F;
        this.valueSize = 17.0F;
        this.chevronSize = 17.0F;
        this.chevronTrailing = 13.3F;
        this.headerHeight = 29.0F;
        this.headerTitleSize = 14.0F;
        this.headerBottomGap = 6.3F;
        this.searchBottomGap = 23.0F;
    }

    /**
     * Each getter returns its stored float unchanged.
     */
    public float getRowHeight_D9Ej5fM() {
        return rowHeight;
    }

    public float getGroupGap_D9Ej5fM() {
        return groupGap;
    }

    public float getHorizontalPadding_D9Ej5fM() {
        return horizontalPadding;
    }

    public float getSeparatorInset_D9Ej5fM() {
        return separatorInset;
    }

    public float getTitleSize_D9Ej5fM() {
        return titleSize;
    }

    public float getValueSize_D9Ej5fM() {
        return valueSize;
    }

    public float getChevronSize_D9Ej5fM() {
        return chevronSize;
    }

    public float getChevronTrailing_D9Ej5fM() {
        return chevronTrailing;
    }

    public float getHeaderHeight_D9Ej5fM() {
        return headerHeight;
    }

    public float getHeaderTitleSize_D9Ej5fM() {
        return headerTitleSize;
    }

    public float getHeaderBottomGap_D9Ej5fM() {
        return headerBottomGap;
    }

    public float getSearchBottomGap_D9Ej5fM() {
        return searchBottomGap;
    }
}
