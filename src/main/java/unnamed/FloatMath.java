/*
 * Rounds a float up to an int, so 2.1 gives 3.
 */
package unnamed;

public abstract class FloatMath {
    public static final int ceilToInt(float value) {
        return Math.round((float) Math.ceil(value));
    }
}
