/*
 * A no-argument callback that binds one ResultLauncher to one of four launch actions chosen by
 * kind and returns whatever that action returns.
 */
package unnamed;

import com.quanolor.aioachat.ui.linking.QrScannerViewKt;
import com.quanolor.aioachat.ui.me.MeProfileScreenKt;
import com.quanolor.aioachat.ui.moments.MomentsScreenKt;

public final class NavigationAction implements NoArgFunction {
    public final ResultLauncher arg;
    public final byte kind;

    public NavigationAction(ResultLauncher launcher, byte kind) {
        this.kind = kind;
        this.arg = launcher;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        ResultLauncher launcher = this.arg;
        // Kind 0 opens the avatar picker, 1 the moments permission request, and 2 the QR scanner
        // camera request. Any other value goes to the QR scanner's launchCameraPermissionRequest.
        switch (b) {
            case 0:
                return MeProfileScreenKt.launchAvatarPicker(launcher);
            case 1:
                return MomentsScreenKt.launchPermissionRequest(launcher);
            case 2:
                return QrScannerViewKt.requestCameraPermission(launcher);
            default:
                return QrScannerViewKt.launchCameraPermissionRequest(launcher);
        }
    }
}
