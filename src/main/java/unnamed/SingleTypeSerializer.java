/*
 * A shared Serializer whose static initializer builds two numbered specs, 1 and 2, for
 * EncodedEntry through FieldSpecs. encode throws on every input: NullPointerException for null and
 * ClassCastException otherwise.
 */
package unnamed;

public final class SingleTypeSerializer implements Serializer {
    public static final SingleTypeSerializer INSTANCE = new SingleTypeSerializer();

    static {
        Class<EncodedEntry> entryType = EncodedEntry.class;
        // NumberSpec(1) is typed with EncodedEntry, then nextNumber adds number 2, which is typed
        // as well before build.
        FieldSpecs.build(FieldSpecs.typedNumber(EncodedEntry.class, FieldSpecs.nextNumber(FieldSpecs.typedNumber(entryType, new NumberSpec(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncodingContext encodingContext = (EncodingContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
