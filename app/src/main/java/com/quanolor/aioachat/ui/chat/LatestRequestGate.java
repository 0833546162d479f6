/*
 * Hands out increasing tokens from one counter so a caller can check with isCurrent whether a
 * token is still the newest one issued.
 */
package com.quanolor.aioachat.ui.chat;

public final class LatestRequestGate {
    public static final int $stable = 8;
    private long generation;

    public final boolean isCurrent(long token) {
        return token == generation;
    }

    public final long next() {
        long token = generation + 1;
        generation = token;
        return token;
    }
}
