/*
 * Registers a schema for RegisteredValue once, when the class initializes, and exposes a shared
 * Serializer instance.
 */
package unnamed;

public final class ClassSerializer implements Serializer {
    public static final ClassSerializer instance = new ClassSerializer();

    static {
        Class<RegisteredValue> valueType = RegisteredValue.class;
        // The schema is built from the inside out: a ValueFactory is combined with the type, given
        // a count of 2, and then combined with the type again before registration.
        SchemaRegistry.register(HashCombiner.combine(RegisteredValue.class,
                SchemaRegistry.withCount(HashCombiner.combine(valueType, new ValueFactory(1)), 2)));
    }

    @Override
    public final void serialize(Object value, Object context) {
        if (value == null) {
            SerializerContext serializerContext = (SerializerContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
