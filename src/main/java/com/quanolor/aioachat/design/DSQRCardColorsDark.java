/*
 * Holds the dark-theme colors that DSQRCard returns when its isDark flag is true. Both values are
 * converted once through ColorValues.fromArgb when the class loads, and each getter returns its
 * value unchanged.
 */
package com.quanolor.aioachat.design;

import unnamed.ColorValues;

public final class DSQRCardColorsDark {
    public static final int $stable = 0;
    public static final DSQRCardColorsDark INSTANCE = new DSQRCardColorsDark();

    private static final long headerIconTint = ColorValues.fromArgb(4291599360L);
    private static final long actionDivider = ColorValues.fromArgb(4288914339L);

    private DSQRCardColorsDark() {
    }

    public long getHeaderIconTint_0d7_KjU() {
        return headerIconTint;
    }

    public long getActionDivider_0d7_KjU() {
        return actionDivider;
    }
}
