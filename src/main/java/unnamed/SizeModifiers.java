/*
 * Builds size, offset and alignment modifiers by combining a spec onto an existing RememberScope.
 * The FillSpec for each direction and the WrapSpec for each standard alignment are created once at
 * class load and reused. Explicit sizes and offsets allocate a new SizeConstraints or OffsetSpec
 * on every call. The $default variants read a bit mask naming which float arguments become
 * Float.NaN, then build the same constraints as their plain counterparts.
 */
package unnamed;

public abstract class SizeModifiers {
    public static final FillSpec horizontal;
    public static final FillSpec vertical;
    public static final FillSpec center;
    public static final WrapSpec horizontalStart;
    public static final WrapSpec horizontalEnd;
    public static final WrapSpec verticalTop;
    public static final WrapSpec verticalBottom;
    public static final WrapSpec bothStart;
    public static final WrapSpec bothEnd;

    static {
        Direction horizontalDirection = Direction.Horizontal;
        horizontal = new FillSpec(horizontalDirection);
        Direction verticalDirection = Direction.Vertical;
        vertical = new FillSpec(verticalDirection);
        Direction bothDirections = Direction.Both;
        center = new FillSpec(bothDirections);
        HorizontalAlignment start = Defaults.horizontalStart;
        horizontalStart = new WrapSpec(horizontalDirection, new AlignmentCallback(start, (byte) 14), start);
        HorizontalAlignment end = Defaults.horizontalEnd;
        horizontalEnd = new WrapSpec(horizontalDirection, new AlignmentCallback(end, (byte) 14), end);
        VerticalAlignment top = Defaults.verticalTop;
        verticalTop = new WrapSpec(verticalDirection, new AlignmentCallback(top, (byte) 15), top);
        VerticalAlignment bottom = Defaults.verticalBottom;
        verticalBottom = new WrapSpec(verticalDirection, new AlignmentCallback(bottom, (byte) 15), bottom);
        Alignment2D bothStartAlignment = Defaults.bothStart;
        bothStart = new WrapSpec(bothDirections, new AlignmentCallback(bothStartAlignment, (byte) 16), bothStartAlignment);
        Alignment2D bothEndAlignment = Defaults.bothEnd;
        bothEnd = new WrapSpec(bothDirections, new AlignmentCallback(bothEndAlignment, (byte) 16), bothEndAlignment);
    }

    public static final RememberScope offset(RememberScope modifier, float first, float second) {
        return modifier.combine(new OffsetSpec(first, second));
    }

    /**
     * Bit 1 replaces first with NaN and bit 2 replaces second. Example: mask 3 offsets by (NaN,
     * NaN), while mask 2 keeps first and sets only second to NaN.
     */
    public static RememberScope offsetOrNaN$default(RememberScope modifier, float first, float second, int mask) {
        if ((mask & 1) != 0) {
            first = Float.NaN;
        }
        if ((mask & 2) != 0) {
            second = Float.NaN;
        }
        return offset(modifier, first, second);
    }

    /**
     * Reuses the shared both-direction FillSpec instead of allocating a new one.
     */
    public static RememberScope alignCenter(RememberScope modifier) {
        return modifier.combine(center);
    }

    /**
     * Reuses the shared horizontal FillSpec.
     */
    public static RememberScope alignStart(RememberScope modifier) {
        return modifier.combine(horizontal);
    }

    /**
     * value fills the second and fourth constraint slots and zero fills the first and third. The
     * boolean is true, which is the only difference from sizeIn.
     */
    public static final RememberScope fixedWidth(RememberScope modifier, float value) {
        return modifier.combine(new SizeConstraints(0.0f, value, 0.0f, value, true, 5));
    }

    /**
     * first goes to the second slot and second to the fourth, with zero in slots one and three.
     */
    public static final RememberScope fixedSize(RememberScope modifier, float first, float second) {
        return modifier.combine(new SizeConstraints(0.0f, first, 0.0f, second, true, 5));
    }

    public static RememberScope fixedSizeOrNaN$default(RememberScope modifier, float first, float second, int mask) {
        if ((mask & 1) != 0) {
            first = Float.NaN;
        }
        if ((mask & 2) != 0) {
            second = Float.NaN;
        }
        return fixedSize(modifier, first, second);
    }

    /**
     * Same slots as fixedWidth, but the boolean is false.
     */
    public static final RememberScope sizeIn(RememberScope modifier, float value) {
        return modifier.combine(new SizeConstraints(0.0f, value, 0.0f, value, false, 5));
    }

    /**
     * value fills all four slots; square passes false where requiredSize passes true.
     */
    public static final RememberScope square(RememberScope modifier, float value) {
        return modifier.combine(new SizeConstraints(value, value, value, value, false));
    }

    /**
     * first fills slots one and three, and second fills slots two and four.
     */
    public static final RememberScope rectangle(RememberScope modifier, float first, float second) {
        return modifier.combine(new SizeConstraints(first, second, first, second, false));
    }

    /**
     * Mask bits 2, 4 and 8 replace second, third and fourth with NaN; first has no bit and always
     * comes from the caller. Example: mask 6 gives (first, NaN, NaN, fourth).
     */
    public static RememberScope sizeInOrNaN$default(RememberScope modifier, float first, float second, float third, float fourth, int mask) {
        if ((mask & 2) != 0) {
            second = Float.NaN;
        }
        if ((mask & 4) != 0) {
            third = Float.NaN;
        }
        if ((mask & 8) != 0) {
            fourth = Float.NaN;
        }
        return modifier.combine(new SizeConstraints(first, second, third, fourth, false));
    }

    /**
     * Returns a standalone SizeConstraints that is not combined onto any modifier, with value in
     * slots one and three and zero in the others.
     */
    public static final RememberScope sizeSpec(float value) {
        return new SizeConstraints(value, 0.0f, value, 0.0f, false, 10);
    }

    public static final RememberScope requiredSize(RememberScope modifier, float value) {
        return modifier.combine(new SizeConstraints(value, value, value, value, true));
    }

    public static final RememberScope requiredRect(RememberScope modifier, float first, float second) {
        return modifier.combine(new SizeConstraints(first, second, first, second, true));
    }

    public static final RememberScope requiredSizeIn(RememberScope modifier, float first, float second, float third, float fourth) {
        return modifier.combine(new SizeConstraints(first, second, third, fourth, true));
    }

    /**
     * The fourth slot is always NaN, and mask bits 2 and 4 replace second and third. Example: mask
     * 4 gives (first, second, NaN, NaN).
     */
    public static RememberScope requiredSizeInOrNaN$default(RememberScope modifier, float first, float second, float third, int mask) {
        if ((mask & 2) != 0) {
            second = Float.NaN;
        }
        if ((mask & 4) != 0) {
            third = Float.NaN;
        }
        return requiredSizeIn(modifier, first, second, third, Float.NaN);
    }

    public static final RememberScope requiredWidth(RememberScope modifier, float value) {
        // Same slots as sizeSpec, but combined onto the modifier with the boolean set to true.
        return modifier.combine(new SizeConstraints(value, 0.0f, value, 0.0f, true, 10));
    }

    /**
     * first goes to slot one and second to slot three, and mask bits 1 and 2 turn them into NaN.
     */
    public static RememberScope requiredWidthHeightOrNaN$default(RememberScope modifier, float first, float second, int mask) {
        if ((mask & 1) != 0) {
            first = Float.NaN;
        }
        if ((mask & 2) != 0) {
            second = Float.NaN;
        }
        return modifier.combine(new SizeConstraints(first, 0.0f, second, 0.0f, true, 10));
    }

    /**
     * Uses the shared verticalTop or verticalBottom spec when the alignment matches one of them,
     * and builds a new WrapSpec tagged 15 only in other cases.
     */
    public static RememberScope horizontalAlignment(RememberScope modifier) {
        WrapSpec wrap;
        VerticalAlignment alignment = Defaults.verticalTop;
        if (Equality.areEqual(alignment, alignment)) {
            wrap = verticalTop;
        } else if (Equality.areEqual(alignment, Defaults.verticalBottom)) {
            wrap = verticalBottom;
        } else {
            wrap = new WrapSpec(Direction.Vertical, new AlignmentCallback(alignment, (byte) 15), alignment);
        }
        return modifier.combine(wrap);
    }

    /**
     * The alignment is fixed to Defaults.bothStart. The shared bothStart or bothEnd spec is used
     * on a match, and a new spec tagged 16 is built in other cases.
     */
    public static RememberScope verticalAlignment(RememberScope modifier, int mask) {
        WrapSpec wrap;
        Alignment2D alignment = Defaults.bothStart;
        if (alignment.equals(alignment)) {
            wrap = bothStart;
        } else if (alignment.equals(Defaults.bothEnd)) {
            wrap = bothEnd;
        } else {
            wrap = new WrapSpec(Direction.Both, new AlignmentCallback(alignment, (byte) 16), alignment);
        }
        return modifier.combine(wrap);
    }

    /**
     * Bit 1 of mask switches the alignment from Defaults.horizontalOther to the start alignment.
     * Start and end map to the shared WrapSpecs, and any other alignment gets a new WrapSpec
     * tagged 14.
     */
    public static RememberScope horizontalAlignmentOrDefault(RememberScope modifier, int mask) {
        WrapSpec wrap;
        HorizontalAlignment alignment = Defaults.horizontalOther;
        HorizontalAlignment start = Defaults.horizontalStart;
        if ((mask & 1) != 0) {
            alignment = start;
        }
        if (alignment.equals(start)) {
            wrap = horizontalStart;
        } else if (alignment.equals(Defaults.horizontalEnd)) {
            wrap = horizontalEnd;
        } else {
            wrap = new WrapSpec(Direction.Horizontal, new AlignmentCallback(alignment, (byte) 14), alignment);
        }
        return modifier.combine(wrap);
    }
}
