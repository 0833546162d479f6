/*
 * Defines a message type with an int flags field, two strings that start empty and an enabled
 * flag. Its DEFAULT_INSTANCE is registered with az3 when the class loads, and i maps request
 * numbers to fixed answers.
 */
package unnamed;

public final class SettingsMessage extends az3 {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    private int flags_;
    private String title_ = "";
    private String summary_ = "";
    private boolean enabled_;

    static {
        az3.d(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object i(int method, az3 message) {
        // Method 1 yields byte 1, 3 an xz3 over the default instance, 4 a fresh SettingsMessage, 5
        // a ur3, 6 the shared default; other numbers, such as 2, yield null.
        int action = method - 1;
        if (action == 0) {
            return (byte) 1;
        }
        if (action == 2) {
            return new xz3(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
        }
        if (action != 3) {
            if (action == 4) {
                return new ur3(DEFAULT_INSTANCE);
            }
            if (action != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new SettingsMessage();
    }
}
