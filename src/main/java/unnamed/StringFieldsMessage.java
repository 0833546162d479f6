/*
 * Message class with three int fields, two string fields that start empty, and a presence bit
 * field. Its default instance is created and registered with LiteMessage when the class loads.
 */
package unnamed;

public final class StringFieldsMessage extends LiteMessage {
    private static final StringFieldsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int flags;
    private int height;
    private int width;
    private String name = "";
    private String title = "";

    static {
        StringFieldsMessage stringFieldsMessage = new StringFieldsMessage();
        DEFAULT_INSTANCE = stringFieldsMessage;
        LiteMessage.registerDefaultInstance(StringFieldsMessage.class, stringFieldsMessage);
    }

    @Override
    public final Object dynamicMethod(int operation, LiteMessage other) {
        // operation counts from 1. Operation 1 returns byte 1, 3 returns MessageInfo on the
        // default instance with a six-element array, 4 a new message, 5 a builder, and 6 the
        // default. Operation 2 and any other value return null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", "", "", "", ""};
                StringFieldsMessage stringFieldsMessage = DEFAULT_INSTANCE;
                return new MessageInfo(stringFieldsMessage, "", objArr);
            case 3:
                return new StringFieldsMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
