/*
 * Registers a schema for RegisteredParams once, when the class initializes, and exposes a shared
 * Serializer instance.
 */
package unnamed;

public final class ClassAdapter implements Serializer {
    public static final ClassAdapter instance = new ClassAdapter();

    static {
        SchemaRegistry.register(SchemaRegistry.forType(RegisteredParams.class, new ParamsFactory(1)));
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
