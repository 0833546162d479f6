/*
 * Lists the four audience options for a moment, each paired with a string resource id for its
 * label; getLabel returns that id rather than resolved text, and getEntries returns the constants
 * in declaration order.
 */
package com.quanolor.aioachat.ui.moments;

import com.quanolor.aioachat.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MomentAudience {
    PUBLIC(R.string.moments_audience_public),
    PRIVATE(R.string.moments_audience_private),
    INCLUDE(R.string.moments_audience_include),
    EXCLUDE(R.string.moments_audience_exclude);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int label;

    MomentAudience(int label) {
        this.label = label;
    }

    public final int getLabel() {
        return this.label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
