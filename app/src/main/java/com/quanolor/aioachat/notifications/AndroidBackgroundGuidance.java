/*
 * Checks whether this app is exempt from the system's battery optimizations and opens the system
 * screen where that exemption is managed. One shared instance serves both calls, which keep no
 * state, so they can be called in any order.
 */
package com.quanolor.aioachat.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public final class AndroidBackgroundGuidance {
    public static final AndroidBackgroundGuidance INSTANCE = new AndroidBackgroundGuidance();
    public static final int $stable = 0;

    private AndroidBackgroundGuidance() {
    }

    /**
     * Reports false when no PowerManager is available.
     */
    public final boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        // The exemption is looked up by the package name of the given context.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public final void openBatteryOptimizationSettings(Context context) {
        // NEW_TASK lets this start from a non-activity context.
        context.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
