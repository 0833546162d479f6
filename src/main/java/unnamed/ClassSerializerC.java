package unnamed;

public final class ClassSerializerC implements xx1 {
    public static final ClassSerializerC INSTANCE = new ClassSerializerC();

    static {
        s74.i(dx0.u(m54.class, s74.f(dx0.u(m54.class, s74.f(dx0.u(m54.class, s74.f(dx0.u(m54.class, new p44(1)), 2)), 3)), 4)));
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
