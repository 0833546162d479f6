/*
 * Singleton Serializer whose static initializer registers a MapFieldSchema description with
 * Registry once, when the class loads.
 */
package unnamed;

public final class MapFieldSchemaRegistrar implements Serializer {
    public static final MapFieldSchemaRegistrar INSTANCE = new MapFieldSchemaRegistrar();

    static {
        Class<MapFieldSchema> type = MapFieldSchema.class;
        // Two levels: the inner mapField wraps new MapFieldCodec(1), and the outer one wraps it
        // through Registry.required with index 2.
        Registry.register(HashCombiner.mapField(MapFieldSchema.class, Registry.required(HashCombiner.mapField(type, new MapFieldCodec(1)), 2)));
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
