/*
 * Defers a float conversion until invoke runs. Kinds 0 and 1 turn value into pixels with the
 * Density. Every other kind passes value and the StateValue to MomentsScreenKt.scaledFloat. The
 * result is returned boxed.
 */
package unnamed;

import com.quanolor.aioachat.ui.moments.MomentsScreenKt;

public final class FloatProvider implements Thunk {
    public final byte kind;
    public final float value;
    public final Object source;

    /**
     * Kind should be 0 or 1. With any other kind, invoke casts the density to StateValue and
     * throws ClassCastException.
     */
    public FloatProvider(Density density, float value, byte kind) {
        this.kind = kind;
        this.source = density;
        this.value = value;
    }

    public FloatProvider(float value, StateValue state) {
        this.kind = 2;
        this.value = value;
        this.source = state;
    }

    @Override
    public final Object invoke() {
        Object result;
        int kind = this.kind;
        Object source = this.source;
        float value = this.value;
        switch (kind) {
            case 0:
                result = Float.valueOf(((Density) source).toPx(value));
                break;
            case 1:
                result = Float.valueOf(((Density) source).toPx(value));
                break;
            default:
                result = Float.valueOf(MomentsScreenKt.scaledFloat(value, (StateValue) source));
                break;
        }
        return result;
    }
}
