/*
 * Factories for nh2 shapes built from four corner values, either one value repeated on every
 * corner or separate values per corner.
 */
package unnamed;

public abstract class CornerShapes {
    public static final nh2 defaultShape;

    static {
        // One 50.0f r52 instance is shared by all four corners of the fixed default shape.
        r52 percent = new r52(50.0f);
        defaultShape = new nh2(percent, percent, percent, percent);
    }

    public static final nh2 roundedCornerShape(float f) {
        hf0 corner = new hf0(f);
        return new nh2(corner, corner, corner, corner);
    }

    // Bits 2 and 8 of mask select which corners fall back to zero.
    public static nh2 roundedCornerShapeOffsets(float topStart, float bottomStart, int mask) {
        // The second corner is 12 unless bit 2 is set, and the third is always 0, so mask 10 gives
        // (topStart, 0, 0, 0) while mask 0 gives (topStart, 12, 0, bottomStart).
        float topEnd = (mask & 2) != 0 ? 0.0f : 12.0f;
        if ((mask & 8) != 0) {
            bottomStart = 0.0f;
        }
        return new nh2(new hf0(topStart), new hf0(topEnd), new hf0(0.0f), new hf0(bottomStart));
    }
}
