/*
 * Visits text spans one after another and records the first span whose half-open range holds the
 * target index. matchStart and matchEnd stay -1 until such a span is seen.
 */
package unnamed;

public final class CharIndexMatcher implements CharSpanVisitor {
    public final int target;
    public int matchStart = -1;
    public int matchEnd = -1;

    public CharIndexMatcher(int target) {
        this.target = target;
    }

    @Override
    public final Object asValue() {
        return this;
    }

    /**
     * Returns false once the target is inside or behind the span. For target 5, span 3..8 is
     * recorded, span 0..4 returns true, and span 6..9 returns false without recording.
     */
    @Override
    public final boolean match(CharSequence str, int start, int end, MatchState matchResultRef) {
        int i = this.target;
        if (start <= i && i < end) {
            this.matchStart = start;
            this.matchEnd = end;
            return false;
        }
        return end <= this.target;
    }
}
