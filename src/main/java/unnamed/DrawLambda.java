/*
 * A draw callback that first draws the wrapped content and then paints a brush over it in one of
 * three ways. The brush can cover the whole stored size, be clipped to a rectangle inset from
 * every edge, or be drawn with its size limited by a threshold width at a destination offset and
 * size.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DrawLambda implements Function1 {
    public final boolean fillWhole;
    public final DrawBrush brush;
    public final long size;
    public final float threshold;
    public final float inset;
    public final long dstOffset;
    public final long dstSize;
    public final PaintStyle clip;

    public DrawLambda(boolean fillWhole, PatternBrush brush, long size, float threshold, float inset, long dstOffset, long dstSize, PaintStyle clip) {
        this.fillWhole = fillWhole;
        this.brush = brush;
        this.size = size;
        this.threshold = threshold;
        this.inset = inset;
        this.dstOffset = dstOffset;
        this.dstSize = dstSize;
        this.clip = clip;
    }

    @Override
    public final Object invoke(Object o) {
        ContentDrawer scope = (ContentDrawer) o;
        scope.drawContent();
        DrawParams params = scope.drawParams;
        boolean fillWhole = this.fillWhole;
        DrawBrush brush = this.brush;
        long size = this.size;
        // With fillWhole set, the brush covers the stored size from the origin, and threshold,
        // inset and the destination values go unused.
        if (fillWhole) {
            CanvasScope.drawBrush(scope, brush, 0L, 0L, size, null, 246);
        } else {
            // The stored size packs the width as float bits in its high 32 bits, so shifting right
            // by 32 and reading the int bits as a float gives the width back.
            float width = Float.intBitsToFloat((int) (size >> 32));
            float threshold = this.threshold;
            if (width < threshold) {
                // narrower than the threshold: draw clipped to the inset bounds
                float inset = this.inset;
                // The clip rectangle runs from inset to the draw size minus inset on each axis.
                // For a 100 by 40 area and an inset of 4, it spans 4,4 to 96,36.
                float right = Float.intBitsToFloat((int) (params.size() >> 32)) - inset;
                float bottom = Float.intBitsToFloat((int) (params.size() & 0xffffffffL)) - inset;
                DrawingContext context = params.context;
                long savedSize = context.currentSize();
                // The canvas is saved before clipping and restored in finally, so the clip cannot
                // outlast this draw even if drawBrush throws.
                context.canvas().save();
                try {
                    ((DrawingContext) ((TransformHolder) context.transform).owner).canvas().clipRect(inset, inset, right, bottom, 0);
                    CanvasScope.drawBrush(scope, brush, 0L, 0L, size, null, 246);
                } finally {
                    Intrinsics2.restore(context, savedSize);
                }
            } else {
                // At or above the threshold width, drawBrush gets the size from
                // SizeMath.withWidth(threshold, size) together with the destination offset,
                // destination size and clip style.
                long limitedSize = SizeMath.withWidth(threshold, size);
                CanvasScope.drawBrush(scope, brush, this.dstOffset, this.dstSize, limitedSize, this.clip, 208);
            }
        }
        return UnitValue.INSTANCE;
    }
}
