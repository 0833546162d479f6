/*
 * Two-argument callback that takes a composer and a changed-flags integer, and re-runs
 * ComposeContent.content with the captured scope, modifier, layout, style, colors and content
 * values. Every invocation forwards the same captured values, with only the composer and the
 * derived changed flags supplied fresh.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class RecomposeInvoker implements SuspendFunction2 {
    public final Alignment alignment;
    public final boolean enabled;
    public final Arrangement arrangement;
    public final TextStyle textStyle;
    public final ColorScheme colors;
    public final Function1 content;
    public final int changed;
    public final short flags;
    public final RememberScope scope;
    public final Modifier modifier;
    public final Brush brush;
    public final boolean flag;

    public RecomposeInvoker(RememberScope scope, Modifier modifier, Alignment alignment, boolean enabled, Arrangement arrangement, Brush brush, TextStyle textStyle, boolean flag, ColorScheme colors,
                            Function1 content, int changed, int flags) {
        this.scope = scope;
        this.modifier = modifier;
        this.alignment = alignment;
        this.enabled = enabled;
        this.arrangement = arrangement;
        this.brush = brush;
        this.textStyle = textStyle;
        this.flag = flag;
        this.colors = colors;
        this.content = content;
        this.changed = changed;
        // flags is narrowed to short, which keeps only the low 16 bits; for example, 0x10003 is
        // stored as 3.
        this.flags = (short) flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        ((Integer) changedArg).intValue();
        // The low bit is set on the captured changed value before ChangedFlags.updateChangedFlags
        // derives the flags passed along.
        int changed = ChangedFlags.updateChangedFlags(this.changed | 1);
        ComposeContent.content(this.scope, this.modifier, this.alignment, this.enabled, this.arrangement, this.brush, this.textStyle, this.flag, this.colors, this.content, composer, changed, this.flags);
        return UnitValue.INSTANCE;
    }
}
