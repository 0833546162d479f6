/*
 * Holds the light-theme colors that DSQRCard returns when its isDark flag is false. Both values
 * are converted once through ColorValues.fromArgb when the class loads, and each getter returns
 * its value unchanged.
 */
package com.quanolor.aioachat.design;

import unnamed.ColorValues;

public final class DSQRCardColorsLight {
    public static final int $stable = 0;
    public static final DSQRCardColorsLight INSTANCE = new DSQRCardColorsLight();

    private static final long headerIconTint = ColorValues.fromArgb(4294949632L);
    private static final long actionDivider = ColorValues.fromArgb(4289901234L);

    private DSQRCardColorsLight() {
    }

    public long getHeaderIconTint_0d7_KjU() {
        return headerIconTint;
    }

    public long getActionDivider_0d7_KjU() {
        return actionDivider;
    }
}
