/*
 * Declares a float operation with one-input and two-input forms.
 */
package unnamed;

public interface FloatOperator {
    float transform(float input);

    float combine(float a, float b);
}
