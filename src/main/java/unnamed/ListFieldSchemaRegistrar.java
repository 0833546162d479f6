/*
 * Singleton Serializer whose static initializer registers a ListFieldSchema description with
 * Registry once, when the class loads.
 */
package unnamed;

public final class ListFieldSchemaRegistrar implements Serializer {
    public static final ListFieldSchemaRegistrar INSTANCE = new ListFieldSchemaRegistrar();

    static {
        Class<ListFieldSchema> type = ListFieldSchema.class;
        type = ListFieldSchema.class;
        type = ListFieldSchema.class;
        type = ListFieldSchema.class;
        // Four nested listField levels: the innermost wraps new ListFieldCodec(1), and each
        // enclosing level wraps the previous one through Registry.repeated with index 2, 3 and
        // then 4.
        Registry.register(HashCombiner.listField(ListFieldSchema.class, Registry.repeated(HashCombiner.listField(type, Registry.repeated(HashCombiner.listField(type, Registry.repeated(HashCombiner.listField(type, new ListFieldCodec(1)), 2)), 3)), 4)));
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
