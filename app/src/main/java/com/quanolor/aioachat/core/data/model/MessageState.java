/*
 * Lists a message's delivery states with their integer wire values and maps integers back to
 * states. of(int) delegates to Companion.of, which scans getEntries() in declaration order. It
 * stops at the first state whose wire value equals the argument and otherwise returns UNKNOWN.
 */
package com.quanolor.aioachat.core.data.model;

import java.util.Iterator;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum MessageState {
    PENDING(0),
    SENT(1),
    DELIVERED(2),
    FAILED(3),
    UNKNOWN(-1);

    public final int getWireValue() {
        return wireValue;
    }

    private final int wireValue;

    MessageState(int wireValue) {
        this.wireValue = wireValue;
    }

    public static final Companion Companion = new Companion(null);

    /** Kotlin callers reach Companion.of as a static. */
    public static MessageState of(int wireValue) {
        return Companion.of(wireValue);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** Maps a wire value to its state, or {@link MessageState#UNKNOWN} when none matches. */
        public final MessageState of(int wireValue) {
            Iterator iterator = MessageState.getEntries().iterator();
            Object match = null;
            while (iterator.hasNext()) {
                Object element = iterator.next();
                // The values 0, 1, 2, 3 and -1 are distinct, so at most one entry matches; of(1)
                // gives SENT.
                if (((MessageState) element).getWireValue() == wireValue) {
                    match = element;
                    break;
                }
            }

            MessageState state = (MessageState) match;
            // A value with no match, such as of(5) or of(-2), lands here, so callers always get a
            // non-null state.
            if (state == null) {
                state = MessageState.UNKNOWN;
            }

            return state;
        }
    }

    public static EnumEntries<MessageState> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
