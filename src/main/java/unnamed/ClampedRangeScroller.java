/*
 * Limits what a wrapped measurable is offered using four optional bounds (start, top, end,
 * bottom); a NaN bound counts as unset. computeClampedRange turns the bounds into a packed range,
 * and every measuring method begins by calling it. G, X, f and q answer intrinsic size queries
 * against that range. e merges the range into the incoming constraints before it measures and
 * places the child.
 */
package unnamed;

public final class ClampedRangeScroller extends so1 implements ja1 {

    public float bottomBound;
    public float endBound;
    /**
     * When true, the intrinsic methods pass the incoming size on unchanged, and e hands the whole
     * merge to m20.e.
     */
    public boolean reversed;
    public float startBound;
    public float topBound;

    // Turns the bounds into pixel limits; a missing upper bound means unbounded, a missing lower bound means zero.
    public final long computeClampedRange(vl1 receiver) {
        int end = 0;
        int top = Float.isNaN(this.topBound) ? Integer.MAX_VALUE : receiver.W(this.topBound);
        if (top < 0) {
            top = 0;
        }
        int bottom = Float.isNaN(this.bottomBound) ? Integer.MAX_VALUE : receiver.W(this.bottomBound);
        if (bottom < 0) {
            bottom = 0;
        }
        int start = 0;
        if (!Float.isNaN(this.startBound)) {
            int startSum = receiver.W(this.startBound);
            if (startSum < 0) {
                startSum = 0;
            }
            // A start larger than top is cut down to top: if start converts to 120 and top to 100,
            // start becomes 100; negatives are first raised to 0.
            if (startSum > top) {
                startSum = top;
            }
            // If the converted start is still Integer.MAX_VALUE, it is dropped and start stays 0;
            // the end side below follows the same rule.
            if (startSum != Integer.MAX_VALUE) {
                start = startSum;
            }
        }
        if (!Float.isNaN(this.endBound)) {
            int endSum = receiver.W(this.endBound);
            if (endSum < 0) {
                endSum = 0;
            }
            if (endSum > bottom) {
                endSum = bottom;
            }
            if (endSum != Integer.MAX_VALUE) {
                end = endSum;
            }
        }
        return m20.a(start, top, end, bottom);
    }

    @Override
    public final int G(oj1 receiver, ol1 measurable, int width) {
        long range = computeClampedRange(receiver);
        // When l20.e holds for the range, l20.g's value is returned without asking the measurable
        // at all.
        if (l20.e(range)) {
            return l20.g(range);
        }
        // q has the same shape but calls f on the measurable instead of h0.
        return m20.f(measurable.h0(this.reversed ? width : m20.g(width, range)), range);
    }

    @Override
    public final int X(oj1 receiver, ol1 measurable, int height) {
        long range = computeClampedRange(receiver);
        if (l20.f(range)) {
            return l20.h(range);
        }
        // f has the same shape as this method but calls d0 on the measurable instead of U.
        return m20.g(measurable.U(this.reversed ? height : m20.f(height, range)), range);
    }

    @Override
    public final ul1 e(vl1 receiver, final ol1 measurable, long constraints) {
        long resolved;
        long range = computeClampedRange(receiver);
        if (this.reversed) {
            resolved = m20.e(constraints, range);
        } else {
            // A side with its bound set takes the range's value; an unset side keeps the incoming
            // constraint value, clamped against the range (for example, a constraint start of 50
            // with l20.h(range) of 30 gives 30).
            int startSum;
            if (!Float.isNaN(this.startBound)) {
                startSum = l20.j(range);
            } else {
                startSum = l20.j(constraints);
                int limit = l20.h(range);
                if (startSum > limit) {
                    startSum = limit;
                }
            }
            int topSum;
            if (!Float.isNaN(this.topBound)) {
                topSum = l20.h(range);
            } else {
                // Top may only be raised here, never lowered: it is kept at or above l20.j(range).
                topSum = l20.h(constraints);
                int limit = l20.j(range);
                if (topSum < limit) {
                    topSum = limit;
                }
            }
            int endSum;
            if (!Float.isNaN(this.endBound)) {
                endSum = l20.i(range);
            } else {
                endSum = l20.i(constraints);
                int limit = l20.g(range);
                if (endSum > limit) {
                    endSum = limit;
                }
            }
            int bottomSum;
            if (!Float.isNaN(this.bottomBound)) {
                bottomSum = l20.g(range);
            } else {
                // Bottom is likewise kept at or above l20.i(range).
                bottomSum = l20.g(constraints);
                int limit = l20.i(range);
                if (bottomSum < limit) {
                    bottomSum = limit;
                }
            }
            resolved = m20.a(startSum, topSum, endSum, bottomSum);
        }
        p62 placeable = measurable.e(resolved);
        int width = placeable.e;
        int height = placeable.f;
        q6 placement = new q6(placeable, (byte) 11);
        return receiver.I(width, height, hk0.e, placement);
    }

    @Override
    public final int f(oj1 receiver, ol1 measurable, int height) {
        long range = computeClampedRange(receiver);
        return l20.f(range) ? l20.h(range) : m20.g(measurable.d0(this.reversed ? height : m20.f(height, range)), range);
    }

    @Override
    public final int q(oj1 receiver, ol1 measurable, int width) {
        long range = computeClampedRange(receiver);
        if (l20.e(range)) {
            return l20.g(range);
        }
        return m20.f(measurable.f(this.reversed ? width : m20.g(width, range)), range);
    }
}
