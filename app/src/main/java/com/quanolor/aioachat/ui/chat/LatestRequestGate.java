package com.quanolor.aioachat.ui.chat;

public final class LatestRequestGate {
    public static final int $stable = 8;
    private long generation;

    public final boolean isCurrent(long j) {
        return j == generation;
    }

    /**
     * Each call invalidates every earlier token; only the latest passes isCurrent.
     */
    public final long next() {
        long j = generation + 1;
        generation = j;
        return j;
    }
}
