/*
 * Enumerates the states an attachment can be in, each paired with a fixed integer wire value, and
 * turns an incoming integer back into a state. The static of(int) forwards to Companion.of. That
 * method walks getEntries() in declaration order and returns the first state whose wire value
 * equals the input, or UNKNOWN.
 */
package com.quanolor.aioachat.core.data.model;

import java.util.Iterator;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AttachmentState {
    PENDING(0),

    TRANSFERRING(1),

    READY(2),

    FAILED(3),

    EXPIRED(4),

    UNKNOWN(-1);

    public final int getWireValue() {
        return wireValue;
    }

    private final int wireValue;

    AttachmentState(int wireValue) {
        this.wireValue = wireValue;
    }

    /**
     * Built through the public constructor with a null marker, because the no-argument constructor
     * is private.
     */
    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach Companion.of as a static. */
    public static AttachmentState of(int wireValue) {
        return Companion.of(wireValue);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** Maps a wire value to its state, or {@link AttachmentState#UNKNOWN} when none matches. */
        public final AttachmentState of(int wireValue) {
            Iterator iterator = AttachmentState.getEntries().iterator();
            Object match = null;
            while (iterator.hasNext()) {
                Object element = iterator.next();
                // Wire values 0 to 4 and -1 are all distinct, so the first match is the only one:
                // of(2) stops at READY, and of(-1) matches UNKNOWN directly.
                if (((AttachmentState) element).getWireValue() == wireValue) {
                    match = element;
                    break;
                }
            }

            AttachmentState state = (AttachmentState) match;
            // Reached when no entry matched, for example of(7), so an unrecognised value gives
            // UNKNOWN rather than null.
            if (state == null) {
                state = AttachmentState.UNKNOWN;
            }

            return state;
        }
    }

    public static EnumEntries<AttachmentState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
