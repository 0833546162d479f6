/*
 * Wraps a single value. Equality and hash code follow the wrapped value, and a null value hashes
 * to 0. toString shows a SpecialValue directly and anything else as Value(...). UNSET is a shared
 * marker that unwrapSentinel turns into null.
 */
package unnamed;

public final class MaybeValue {
    public static final UnsetMarker UNSET = new UnsetMarker();
    public final Object value;

    public MaybeValue(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof MaybeValue) {
            Object otherValue = ((MaybeValue) other).value;
            if (Equality.areEqual(value, otherValue)) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object current = value;
        if (current == null) {
            return 0;
        }
        return current.hashCode();
    }

    @Override
    public final String toString() {
        Object current = value;
        if (current instanceof SpecialValue) {
            return current.toString();
        }
        return "Value(" + current + ")";
    }

    /**
     * Returns null for any UnsetMarker instance, not only UNSET. Every other value, null included,
     * comes back unchanged.
     */
    public static final Object unwrapSentinel(Object value) {
        if (!(value instanceof UnsetMarker)) return value;
        return null;
    }
}
