/*
 * Float mapping that passes each value through the tracker's mapper and records whether the result
 * was positive or negative in the tracker's two state holders.
 */
package unnamed;

public final class SignTrackingFloatFunction implements FloatFunction {

    public final SignTracker tracker;

    public SignTrackingFloatFunction(SignTracker signTracker) {
        this.tracker = signTracker;
    }

    @Override
    public final float invoke(float value) {
        // NaN returns 0 at once and leaves both sign states as they were.
        if (Float.isNaN(value)) {
            return 0.0f;
        }
        SignTracker signTracker = this.tracker;
        float floatValue = ((Number) signTracker.mapper.invoke(Float.valueOf(value))).floatValue();
        // A mapped result of 0 or -0 sets both states to false.
        signTracker.positive.setValue(floatValue > 0.0f);
        signTracker.negative.setValue(floatValue < 0.0f);
        return floatValue;
    }
}
