/*
 * Message class with one float value and a presence bit field. Its shared default instance is
 * created and registered with LiteMessage when the class loads.
 */
package unnamed;

public final class FloatValueMessage extends LiteMessage {
    private static final FloatValueMessage DEFAULT_INSTANCE;
    private int bitField0;
    private float value_;

    static {
        FloatValueMessage floatValueMessage = new FloatValueMessage();
        DEFAULT_INSTANCE = floatValueMessage;
        LiteMessage.registerDefaultInstance(FloatValueMessage.class, floatValueMessage);
    }

    @Override
    public final Object dynamicMethod(int operation, LiteMessage extension) {
        // operation counts from 1. Operation 1 returns byte 1, 3 returns MessageInfo built on the
        // default instance, 4 a new empty message, 5 a builder over the default, and 6 the default
        // itself. Operation 2 and any other value return null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", ""};
                FloatValueMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", objArr);
            case 3:
                return new FloatValueMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
