/*
 * A settings message holding a bit field, a float, an int, two booleans, a nested
 * ProtoSettingsValue and a list, built around a shared default instance registered with
 * LiteMessage. dynamicMethod uses the same numbering as the other message types: 1 returns byte 1,
 * 3 the layout description, 4 a new instance, 5 a builder and 6 the default, while any other
 * number gets null. The static initializer also looks up the ProtoSettingsOwner default instance.
 */
package unnamed;

public final class ProtoSettings extends LiteMessage {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int bitField0;
    private float ratio;
    private int count;
    private boolean enabled;
    private boolean visible;
    private ProtoSettingsValue value;
    private LiteList unknownFields = LiteLists.EMPTY;

    static {
        ProtoSettings instance = new ProtoSettings();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(ProtoSettings.class, instance);
        ProtoSettingsOwner owner = ProtoSettingsOwner.defaultInstance();
        ProtoFieldType fieldType = ProtoFieldType.INT32;
        // A null owner default is passed to ExtensionErrors.reportNull.
        if (owner == null) {
            ExtensionErrors.reportNull("Null containingTypeDefaultInstance");
        }
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage arg) {
        switch (method) {
            case 1: {
                return (byte) 1;
            }
            case 3: {
                // The layout array names ProtoSettingsValue at index 2 for the nested field and
                // ProtoValueVerifier.INSTANCE at index 8.
                Object[] objects = new Object[9];
                objects[0] = "";
                objects[1] = "";
                objects[2] = ProtoSettingsValue.class;
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] = "";
                objects[7] = "";
                objects[8] = ProtoValueVerifier.INSTANCE;
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4: {
                return new ProtoSettings();
            }
            case 5: {
                return new ProtoSettingsBuilder(DEFAULT_INSTANCE);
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
