/*
 * Singleton checker that, on class load, registers a FeatureHolder serializer nesting
 * NullChecker(1) inside three wraps, tagged 2 and then 3.
 */
package unnamed;

public final class InstanceCastChecker
implements Serializer {
    public static final InstanceCastChecker INSTANCE = new InstanceCastChecker();

    static {
        Class<FeatureHolder> holderClass = FeatureHolder.class;
        Class<FeatureHolder> innerClass = FeatureHolder.class;
        SerializerRegistry.register(SerializerBuilder.wrap(FeatureHolder.class, SerializerRegistry.withTag(SerializerBuilder.wrap(innerClass, SerializerRegistry.withTag(SerializerBuilder.wrap(holderClass, new NullChecker(1)), 2)), 3)));
    }

    @Override
    public final void check(Object value, Object checker) {
        // Never returns: null raises NullPointerException through throw null, and any other value
        // raises a ClassCastException.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
