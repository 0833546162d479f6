/*
 * Singleton Serializer whose static initializer registers a FieldSchema description with Registry
 * once, when the class loads.
 */
package unnamed;

public final class FieldSchemaRegistrar implements Serializer {
    public static final FieldSchemaRegistrar INSTANCE = new FieldSchemaRegistrar();

    static {
        Class<FieldSchema> type = FieldSchema.class;
        type = FieldSchema.class;
        type = FieldSchema.class;
        // Three nested field levels: the innermost wraps new FieldCodec(1), and each enclosing
        // level wraps the previous one through Registry.fixed with index 2 and then 3.
        Registry.register(HashCombiner.field(FieldSchema.class, Registry.fixed(HashCombiner.field(type, Registry.fixed(HashCombiner.field(type, new FieldCodec(1)), 2)), 3)));
    }

    @Override
    public final void write(Object value, Object target) {

        if (value == null) {
            ValueWriter writer = (ValueWriter) target;
            throw null;
        } else {
            throw new ClassCastException();
        }

    }
}
