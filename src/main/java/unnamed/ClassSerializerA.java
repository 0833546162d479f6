package unnamed;

public final class ClassSerializerA implements xx1 {
    public static final ClassSerializerA INSTANCE = new ClassSerializerA();

    static {
        s74.i(s74.b(p74.class, s74.g(s74.b(p74.class, s74.g(s74.b(p74.class, s74.g(s74.b(p74.class, new w64(1)), 2)), 3)), 4)));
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
