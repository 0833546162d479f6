/*
 * Keeps an observable index range in rangeState, which update recomputes whenever the index
 * changes; getValue returns that range as an IntSpan.
 */
package unnamed;

public final class WindowedRange
implements ValueHolder {
    public final byte blockSize;
    public final short radius;
    public final RangeState rangeState;
    public int currentIndex;

    // The range covers the block holding the index, widened by radius on both sides.
    public WindowedRange(int capacity, int blockSize, int radius) {
        // blockSize is narrowed to a byte and radius to a short, so only values within those
        // ranges keep their meaning.
        this.blockSize = (byte)blockSize;
        this.radius = (short)radius;
        // With capacity 25, blockSize 10 and radius 3, alignedStart is 20 and the range is
        // until(17, 33). With capacity 5 the start clamps from -3 to 0.
        int alignedStart = capacity / blockSize * blockSize;
        this.rangeState = new RangeState(RangeMath.until(Math.max(alignedStart - radius, 0), alignedStart + blockSize + radius), EqualityPolicies.DEFAULT_POLICY);
        this.currentIndex = capacity;
    }

    public final void update(int index) {
        // A repeated index returns early, so rangeState is set only when the index really changes.
        if (index == this.currentIndex) {
            return;
        }
        this.currentIndex = index;
        byte blockSize = this.blockSize;
        int alignedStart = index / blockSize * blockSize;
        short radius = this.radius;
        this.rangeState.setValue(RangeMath.until(Math.max(alignedStart - radius, 0), alignedStart + blockSize + radius));
    }

    @Override
    public final Object getValue() {
        return (IntSpan)this.rangeState.getValue();
    }
}
