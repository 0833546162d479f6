/*
 * Describes one card layout as a set of fixed dimensions plus two colors that depend on the theme,
 * and keeps one shared instance per theme. Companion.current asks ThemeState whether the dark
 * theme is active and returns the matching shared instance. The isDark flag is the only state that
 * differs between instances. Every dimension is a constant initializer, so both instances report
 * identical sizes. Each color getter checks isDark on every call and delegates to the
 * DSQRCardColorsDark or DSQRCardColorsLight singleton.
 */
package com.quanolor.aioachat.design;

import unnamed.ThemeState;
import unnamed.UiComposer;

public final class DSQRCard {
    /**
     * Static entry point: callers reach the shared instances through Companion rather than through
     * static methods on DSQRCard.
     */
    public static final Companion Companion = new Companion();
    public static final int $stable = 0;

    /**
     * Both shared instances are built once when the class initialises, so getLight and getDark
     * return the same object on every call.
     */
    private static final DSQRCard light = new DSQRCard(false);
    private static final DSQRCard dark = new DSQRCard(true);

    /**
     * Fixed at construction and read only by the color getters; no layout getter looks at it.
     */
    private final boolean isDark;

    /** Picks the dark or light card set from the current theme. */
    public static final class Companion {
        /**
         * The result depends only on ThemeState.isDarkTheme(composer): true yields the dark
         * instance and false the light one. $changed is not read here.
         */
        public DSQRCard current(UiComposer composer, int $changed) {
            return ThemeState.isDarkTheme(composer) ? getDark() : getLight();
        }

        public DSQRCard getDark() {
            return DSQRCard.dark;
        }

        public DSQRCard getLight() {
            return DSQRCard.light;
        }

        private Companion() {
        }
    }

    /**
     * The constructor is public, so callers may build further instances. One built with false
     * behaves exactly like the shared light instance, because the flag is its only state.
     */
    public DSQRCard(boolean isDark) {
        this.isDark = isDark;
    }

    public boolean isDark() {
        return isDark;
    }

    // region 布局

    private final float outerInset = 8.0F;
    /**
     * The layout values below are the same for both themes, so changing one changes it for light
     * and dark alike.
     */
    private final float outerCorner = 8.0F;

    private final float headerHeight = 63.8F;
    private final float headerPadding = 16.0F;
    private final float headerIconBox = 24.0F;
    private final float headerIconGlyph = 30.7F;
    private final float headerTitleSize = 17.0F;
    private final float headerTextLeading = 52.0F;
    private final float headerGlyph = 16.0F;

    private final float cardInset = 64.0F;
    private final float cardCorner = 8.0F;
    private final float cardHeight = 376.87F;
    private final float cardWidth = 296.0F;
    private final float avatar = 40.0F;
    private final float avatarCorner = 4.0F;
    private final float avatarLeading = 48.0F;
    private final float avatarTop = 31.87F;
    private final float avatarGap = 8.0F;
    private final float nameSize = 15.0F;
    private final float subtitleSize = 14.0F;
    private final float nameToSubtitle = 6.0F;
    private final float code = 200.0F;
    private final float codeTop = 31.87F;
    private final float logo = 48.67F;
    private final float logoCorner = 6.0F;
    private final float captionSize = 14.0F;
    private final float captionTop = 25.0F;
    private final float captionBottom = 32.0F;

    private final float actionHeight = 86.0F;
    private final float actionTextSize = 14.0F;

    /**
     * Each getter returns its stored float as it is, with no theme check or scaling.
     */
    public float getOuterInset_D9Ej5fM() { return outerInset; }
    public float getOuterCorner_D9Ej5fM() { return outerCorner; }
    public float getHeaderHeight_D9Ej5fM() { return headerHeight; }
    public float getHeaderPadding_D9Ej5fM() { return headerPadding; }
    public float getHeaderIconBox_D9Ej5fM() { return headerIconBox; }
    public float getHeaderIconGlyph_D9Ej5fM() { return headerIconGlyph; }
    public float getHeaderTitleSize_D9Ej5fM() { return headerTitleSize; }
    public float getHeaderTextLeading_D9Ej5fM() { return headerTextLeading; }
    public float getHeaderGlyph_D9Ej5fM() { return headerGlyph; }
    public float getCardInset_D9Ej5fM() { return cardInset; }
    public float getCardCorner_D9Ej5fM() { return cardCorner; }
    public float getCardHeight_D9Ej5fM() { return cardHeight; }
    public float getCardWidth_D9Ej5fM() { return cardWidth; }
    public float getAvatar_D9Ej5fM() { return avatar; }
    public float getAvatarCorner_D9Ej5fM() { return avatarCorner; }
    public float getAvatarLeading_D9Ej5fM() { return avatarLeading; }
    public float getAvatarTop_D9Ej5fM() { return avatarTop; }
    public float getAvatarGap_D9Ej5fM() { return avatarGap; }
    public float getNameSize_D9Ej5fM() { return nameSize; }
    public float getSubtitleSize_D9Ej5fM() { return subtitleSize; }
    public float getNameToSubtitle_D9Ej5fM() { return nameToSubtitle; }
    public float getCode_D9Ej5fM() { return code; }
    public float getCodeTop_D9Ej5fM() { return codeTop; }
    public float getLogo_D9Ej5fM() { return logo; }
    public float getLogoCorner_D9Ej5fM() { return logoCorner; }
    public float getCaptionSize_D9Ej5fM() { return captionSize; }
    public float getCaptionTop_D9Ej5fM() { return captionTop; }
    public float getCaptionBottom_D9Ej5fM() { return captionBottom; }
    public float getActionHeight_D9Ej5fM() { return actionHeight; }
    public float getActionTextSize_D9Ej5fM() { return actionTextSize; }

    // endregion

    // region 颜色

    public long getHeaderIconTint_0d7_KjU() {
        // Reads isDark on every call. For example, the shared dark instance returns the tint from
        // DSQRCardColorsDark, and the light instance returns the tint from DSQRCardColorsLight.
        return isDark ? DSQRCardColorsDark.INSTANCE.getHeaderIconTint_0d7_KjU()
                           : DSQRCardColorsLight.INSTANCE.getHeaderIconTint_0d7_KjU();
    }

    /**
     * Makes the same flag-based choice as the tint getter, here for the divider color.
     */
    public long getActionDivider_0d7_KjU() {
        return isDark ? DSQRCardColorsDark.INSTANCE.getActionDivider_0d7_KjU()
                           : DSQRCardColorsLight.INSTANCE.getActionDivider_0d7_KjU();
    }

    // endregion
}
