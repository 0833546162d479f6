/*
 * A single shared Serializer whose static initializer builds a chain of six numbered field tags
 * through FieldSpecs, each typed with EncodedRecord. encode never returns normally: a null value
 * throws a NullPointerException, and any other value a ClassCastException.
 */
package unnamed;

public final class SerializerRegistry implements Serializer {
    public static final SerializerRegistry INSTANCE = new SerializerRegistry();

    static {
        Class<EncodedRecord> firstType = EncodedRecord.class;
        Class<EncodedRecord> secondType = EncodedRecord.class;
        Class<EncodedRecord> thirdType = EncodedRecord.class;
        Class<EncodedRecord> fourthType = EncodedRecord.class;
        Class<EncodedRecord> fifthType = EncodedRecord.class;
        // The nesting is built from the inside out. TagSpec(1) is typed first, then
        // FieldSpecs.nextTag adds tags 2 through 6, each typed in turn, and the outermost is
        // handed to FieldSpecs.build.
        FieldSpecs.build(HashCombiner.typedTag(EncodedRecord.class,
                FieldSpecs.nextTag(HashCombiner.typedTag(fifthType,
                FieldSpecs.nextTag(HashCombiner.typedTag(fourthType, FieldSpecs.nextTag(HashCombiner.typedTag(thirdType, FieldSpecs.nextTag(HashCombiner.typedTag(secondType, FieldSpecs.nextTag(HashCombiner.typedTag(firstType, new TagSpec(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            EncodingContext encodingContext = (EncodingContext) context;
            // throw null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
