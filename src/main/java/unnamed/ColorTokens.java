/*
 * Two shared constants: a content color taken from bx.OnSurfaceVariant and the alpha 0.38.
 */
package unnamed;

public abstract class ColorTokens {
    public static final bx contentColor = bx.OnSurfaceVariant;
    public static final float disabledAlpha = 0.38f;
}
