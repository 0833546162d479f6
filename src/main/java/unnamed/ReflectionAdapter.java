/*
 * Registers a nested schema for RegisteredKey once, when the class initializes, and exposes a
 * shared Serializer instance.
 */
package unnamed;

public final class ReflectionAdapter implements Serializer {
    public static final ReflectionAdapter instance = new ReflectionAdapter();

    static {
        Class<RegisteredKey> first = RegisteredKey.class;
        Class<RegisteredKey> second = RegisteredKey.class;
        Class<RegisteredKey> third = RegisteredKey.class;
        Class<RegisteredKey> fourth = RegisteredKey.class;
        // Built from the inside out. A KeyFactory is wrapped in the type and then alternately
        // given depth 2, 3, 4 and 5 and wrapped again, for five type wrappers in all. All four
        // locals and the outer literal refer to the same class.
        SchemaRegistry.register(SchemaRegistry.wrapType(RegisteredKey.class,
                SchemaRegistry.withDepth(SchemaRegistry.wrapType(fourth,
                        SchemaRegistry.withDepth(SchemaRegistry.wrapType(third,
                                SchemaRegistry.withDepth(SchemaRegistry.wrapType(second,
                                        SchemaRegistry.withDepth(SchemaRegistry.wrapType(first, new KeyFactory(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void serialize(Object value, Object context) {
        // With a null value, throw null raises NullPointerException; any other value raises
        // ClassCastException.
        if (value == null) {
            SerializerContext serializerContext = (SerializerContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
