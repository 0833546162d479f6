/*
 * Singleton encoder whose class initializer builds a descriptor from TagAnnotation with nested
 * tags 1, 2 and 3. encode never writes anything: a null value reaches throw null, which raises
 * NullPointerException, and any other value raises ClassCastException.
 */
package unnamed;

public final class TypeSerializer implements ValueEncoder {
    public static final TypeSerializer INSTANCE = new TypeSerializer();

    static {
        Class<TagAnnotation> annotationType = TagAnnotation.class;
        Class<TagAnnotation> annotationType2 = TagAnnotation.class;
        DescriptorBuilder.build(DescriptorBuilder.withProperty(TagAnnotation.class,
                DescriptorBuilder.withTag(DescriptorBuilder.withProperty(annotationType2,
                        DescriptorBuilder.withTag(DescriptorBuilder.withProperty(annotationType, new TagValue(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object target) {
        if (value == null) {
            EncoderContext context = (EncoderContext) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
