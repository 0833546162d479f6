package unnamed;

public final class SingletonConsumer implements Serializer {
  public static final SingletonConsumer INSTANCE = new SingletonConsumer();

  @Override
  public void write(Object self, Object dst) {
    // only a null value passes; the encoder is still type-checked before failing
    if (self == null) {
      Encoder encoder = (Encoder) dst;
      throw null;
    }
    // Any non-null value fails with ClassCastException.
    throw new ClassCastException();
  }

  static {
    // Runs once, when the class is first initialized.
    Codec.register(Codec.codec(Message.class, Codec.wrap(Codec.codec(Message.class, new FieldFilter(1)), 2)));
  }
}
