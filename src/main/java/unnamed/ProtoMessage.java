/*
 * A message type with a single list field, whose static initializer creates the shared default
 * instance and registers it with LiteMessage. dynamicMethod answers requests by number: 1 returns
 * byte 1, 3 describes the layout with ProtoItem and ProtoEntry as element classes, 4 makes a new
 * instance, 5 a builder over the default, and 6 returns the default itself. Any other number gets
 * null.
 */
package unnamed;

public final class ProtoMessage extends LiteMessage {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private LiteList defaultFields = LiteLists.EMPTY;
    /**
     * fields starts out as the same shared empty list that defaultFields holds.
     */
    private LiteList fields = defaultFields;

    static {
        // Cases 3, 5 and 6 of dynamicMethod use DEFAULT_INSTANCE, which this block sets when the
        // class is initialized.
        ProtoMessage instance = new ProtoMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(ProtoMessage.class, instance);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage arg) {
        switch (method) {
            case 1: {
                return (byte) 1;
            }
            case 3: {
                Object[] objects = new Object[4];
                objects[0] = "";
                objects[1] = ProtoItem.class;
                objects[2] = "";
                objects[3] = ProtoEntry.class;
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return new ProtoMessage();
            }
            case 5: {
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            }
            case 6: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
