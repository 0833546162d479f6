/*
 * Refines BooleanFlag so that implementers report disabled unless they override isEnabled.
 */
package unnamed;

public interface FlagAware extends BooleanFlag {

    @Override
    default boolean isEnabled() {
        return false;
    }
}
