/*
 * Singleton that, on class load, registers a DescriptorHolder serializer: CastValidator(1) is
 * combined once, given option 2, then combined again.
 */
package unnamed;

public final class UnitCastChecker
implements Serializer {
    public static final UnitCastChecker INSTANCE = new UnitCastChecker();

    static {
        Class<DescriptorHolder> holderClass = DescriptorHolder.class;
        SerializerRegistry.register(SerializerBuilder.combine(DescriptorHolder.class, SerializerRegistry.withOption(SerializerBuilder.combine(holderClass, new CastValidator(1)), 2)));
    }

    @Override
    public final void check(Object value, Object checker) {
        // Never returns: NullPointerException for null, ClassCastException for anything else.
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
