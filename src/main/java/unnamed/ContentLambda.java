/*
 * Two-argument callback that calls ButtonComposables.Button again with the captured enabled flag,
 * modifier, colors, indication, text and shape. It uses the composer passed as its first argument
 * and ignores the second.
 */
package unnamed;

public final class ContentLambda
extends ArityLambda
implements TwoArgFunction {
    public final boolean enabled;
    public final UiModifier modifier;
    public final ButtonColorScheme colors;
    public final PressIndication indication;
    public final String text;
    public final ButtonShape shape;
    public final int changed;

    public ContentLambda(boolean enabled, UiModifier modifier, ButtonColorScheme colors, PressIndication indication, String text, ButtonShape shape, int changed) {
        super(2);
        this.enabled = enabled;
        this.modifier = modifier;
        this.colors = colors;
        this.indication = indication;
        this.text = text;
        this.shape = shape;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        UiComposer composer = (UiComposer)object;
        // The low bit is forced on in the captured flags before ChangedFlags.updateChanged, so
        // every call passes it whatever was captured.
        int updatedChanged = ChangedFlags.updateChanged(this.changed | 1);
        ButtonComposables.Button(this.enabled, this.modifier, this.colors, this.indication, this.text, this.shape, composer, updatedChanged);
        return UnitValue.INSTANCE;
    }
}
