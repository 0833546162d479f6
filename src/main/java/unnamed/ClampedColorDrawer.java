/*
 * Fills the whole canvas scope with one color at an opacity that is read from the observable
 * delegate on every call. Each run returns the shared unit value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ClampedColorDrawer implements Function1 {

    public final long $color;
    public final ObservableValue $alpha$delegate;

    public ClampedColorDrawer(long color, ObservableValue alpha$delegate) {
        this.$color = color;
        this.$alpha$delegate = alpha$delegate;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CanvasScope drawRect = (CanvasScope) obj;
        // The value is re-read on each invocation and clamped into 0..1, so 1.4 draws at full
        // opacity and -0.2 draws fully transparent.
        float fClamp = MathUtil.clamp(((Number) this.$alpha$delegate.getValue()).floatValue(), 0.0f, 1.0f);
        CanvasScope.drawColorWithAlpha$default(drawRect, this.$color, 0L, 0L, fClamp, null, 118);
        return UnitValue.INSTANCE;
    }
}
