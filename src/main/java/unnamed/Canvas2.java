/*
 * Declares the operations of a drawing surface: saving and restoring state, moving, scaling,
 * rotating and transforming, clipping, and drawing shapes, paths and images with a Paint2.
 * drawLine, drawCircle and drawImageRect take their points and sizes as single long values. The
 * static clipRect helper does its clipping through drawRectCoords, so rectangle clipping depends
 * on how an implementation reads that method's last argument.
 */
package unnamed;

public interface Canvas2 {
    // Passes the rectangle's edges to drawRectCoords with clip operation 1.
    static void clipRect(Canvas2 canvas, Rect2 rect) {
        canvas.drawRectCoords(rect.left, rect.top, rect.right, rect.bottom, 1);
    }

    void save();

    void restore();

    void moveTo(float x, float y);

    void scale(float sx, float sy);

    void rotate(float degrees);

    void transform(float[] matrix);

    void clipPath(Path path);

    void drawLine(long p1, long p2, Paint2 paint);

    void drawCircle(float radius, long center, Paint2 paint);

    /**
     * clipOp is an int code. clipRect passes 1, so any implementation must handle that value.
     */
    void drawRectCoords(float left, float top, float right, float bottom, int clipOp);

    void drawRect(Rect2 rect, Paint2 paint);

    void drawOval(float left, float top, float right, float bottom, Paint2 paint);

    void drawRoundRect(
        float left,
        float top,
        float right,
        float bottom,
        float radiusX,
        float radiusY,
        Paint2 paint
    );

    void drawArc(
        float left,
        float top,
        float right,
        float bottom,
        float startAngle,
        float sweepAngle,
        Paint2 paint
    );

    void drawPath(Path path, Paint2 paint);

    void drawImage(Image image, Paint2 paint);

    void drawImageRect(Image image, long srcOffset, long srcSize, long dstSize, Paint2 paint);

    void enableZ();

    void disableZ();
}
