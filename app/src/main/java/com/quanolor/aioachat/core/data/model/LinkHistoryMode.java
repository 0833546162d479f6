package com.quanolor.aioachat.core.data.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * What history to replay to a newly-linked device.
 */
public enum LinkHistoryMode {

    /** Wire value "none". */
    None("none"),

    /** Wire value "recent30". */
    Recent30("recent30"),

    /** Wire value "all". */
    All("all");

    /**
     * Getter for the entries in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Enum names differ in case from these strings (None vs "none"), so send this value, not
     * name().
     */
    private final String wireValue;

    LinkHistoryMode(String wireValue) {
        this.wireValue = wireValue;
    }

    public static EnumEntries<LinkHistoryMode> getEntries() {
        return $ENTRIES;
    }

    public final String getWireValue() {
        return wireValue;
    }
}
