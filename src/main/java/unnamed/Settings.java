/*
 * Message type with one shared default instance, created and registered with LiteMessage when the
 * class loads. dynamicMethod answers by number: 1 returns byte 1, 3 a MessageInfo over the default
 * instance, 4 a new Settings, 5 a SettingsBuilder on the default, and 6 the default itself. 2 and
 * every other number return null.
 */
package unnamed;

public final class Settings extends LiteMessage {
    private static final Settings DEFAULT_INSTANCE;
    private int zbd;
    private PrimaryOptions zbe;
    private SecondaryOptions zbf;
    private TertiaryOptions zbg;
    private ExtraOptions zbh;

    static {
        Settings settings = new Settings();
        DEFAULT_INSTANCE = settings;
        LiteMessage.registerDefaultInstance(Settings.class, settings);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage message) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new Settings();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
