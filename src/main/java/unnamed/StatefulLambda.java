/*
 * Callback that renders a ToggleItem from the stored enabled, selected, modifier and shape values
 * when it is given a UiComposer.
 */
package unnamed;

public final class StatefulLambda implements Callback2 {
    public final boolean enabled;
    public final RememberScope modifier;
    public final boolean selected;
    public final ItemStyle shape;
    public final short elevation;
    public final byte flags;

    public StatefulLambda(boolean enabled, RememberScope modifier, boolean selected, ItemStyle shape, int elevation, int flags) {
        this.enabled = enabled;
        this.modifier = modifier;
        this.selected = selected;
        this.shape = shape;
        // elevation is narrowed to a short and flags to a byte, so any higher bits of the int
        // arguments are dropped.
        this.elevation = (short) elevation;
        this.flags = (byte) flags;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        UiComposer composer = (UiComposer) arg1;
        ((Integer) arg2).intValue();
        // The stored elevation, with bit 0 forced on, goes to ChangedFlags.update. The Integer
        // argument is unboxed, but the stored value is what reaches render.
        int changedFlags = ChangedFlags.update(elevation | 1);
        ToggleItem.render(enabled, modifier, selected, shape, composer, changedFlags, flags);
        return UnitValue.INSTANCE;
    }
}
