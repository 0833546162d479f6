package unnamed;

public final class ClassSerializerB implements xx1 {
    public static final ClassSerializerB INSTANCE = new ClassSerializerB();

    static {
        s74.i(dx0.s(v24.class, new e24(1)));
    }

    // Every call fails: a null value ends in a NullPointerException, any other value is rejected.
    @Override
    public final void a(Object value, Object context) {
        if (value == null) {
            yx1 encoder = (yx1) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
