package unnamed;

public abstract class ModifierExt {
    // Bits of mask mark the arguments that take their default value.
    public static UiModifier paint(UiModifier modifier, DrawPainter painter, LayoutAlignment alignment, ScaleMode contentScale, float alpha, TintFilter colorFilter, int n) {
        // Bit 4 replaces alignment with center and bit 0x10 replaces alpha with 1.0f; other bits
        // leave arguments as passed.
        if ((n & 4) != 0) {
            alignment = Alignments.center;
        }
        if ((n & 0x10) != 0) {
            alpha = 1.0f;
        }
        return modifier.then(new PaintModifierElement(painter, alignment, contentScale, alpha, colorFilter));
    }
}
