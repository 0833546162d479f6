/*
 * Zero-argument callback that applies one of several settings-screen actions to a stored title
 * string, with the kind byte choosing which one.
 */
package unnamed;

import com.quanolor.aioachat.ui.settings.SettingsScreenKt;

public final class SettingsScreenLambda implements Callback0 {
    public final byte kind;
    public final String title;

    public SettingsScreenLambda(String title, byte kind) {
        this.kind = kind;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        String title = this.title;
        // Kind 0 wraps the title in a new TextEntry. Kinds 1 to 4 call the notification-preview
        // and translation-target functions, and any other value falls through to applyTheme.
        switch (kind) {
            case 0:
                return new TextEntry(title);
            case 1:
                return SettingsScreenKt.applyNotificationPreviewSetting(title);
            case 2:
                return SettingsScreenKt.applyNotificationPreview(title);
            case 3:
                return SettingsScreenKt.applyTranslationTargetSetting(title);
            case 4:
                return SettingsScreenKt.applyTranslationTargetValue(title);
            default:
                return SettingsScreenKt.applyTheme(title);
        }
    }
}
