/*
 * Singleton subclass of OptionalValue standing for no value, whose toString prints
 * Optional.absent().
 */
package unnamed;

public final class AbsentOptional extends OptionalValue {
    public static final AbsentOptional ABSENT = new AbsentOptional();

    @Override
    public final String toString() {
        return "Optional.absent()";
    }
}
