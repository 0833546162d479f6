package com.quanolor.aioachat.core.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Which platform a device link targets.
 */
public enum LinkTargetPlatform {

    /** Wire value 1. */
    IOS(1),

    /** Wire value 2. */
    MacOS(2),

    /** Wire value 3. */
    Windows(3),

    /** Wire value 4. */
    Android(4);

    /**
     * Getter for the entries in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Wire values start at 1, so they never equal ordinal(): IOS has ordinal 0 but sends 1.
     */
    private final int wireValue;

    LinkTargetPlatform(int wireValue) {
        this.wireValue = wireValue;
    }

    public static EnumEntries<LinkTargetPlatform> getEntries() {
        return $ENTRIES;
    }

    public final int getWireValue() {
        return wireValue;
    }
}
