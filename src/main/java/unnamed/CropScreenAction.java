/*
 * Routes a two-argument call to one of two crop-screen content functions, passing along the stored
 * uri, done callback and result callback.
 */
package unnamed;

import android.net.Uri;

import com.quanolor.aioachat.ui.me.AvatarCropScreenKt;
import com.quanolor.aioachat.ui.moments.CoverCropScreenKt;

import kotlin.jvm.functions.Function1;

public final class CropScreenAction implements cv0 {
    public final byte caseIndex;
    public final Function1 callback;
    public final ou0 onDone;
    public final Uri uri;

    public CropScreenAction(Uri uri, ou0 onDone, Function1 callback, byte index) {
        this.caseIndex = index;
        this.uri = uri;
        this.onDone = onDone;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // caseIndex 0 selects the avatar crop content and every other value the cover crop
        // content; the first argument is cast to z00 and the second is unboxed from Integer.
        switch (this.caseIndex) {
            case 0:
                return AvatarCropScreenKt.avatarCropScreenContent(this.uri, this.onDone, this.callback, (z00) obj, ((Integer) obj2).intValue());
            default:
                return CoverCropScreenKt.coverCropScreenContent(this.uri, this.onDone, this.callback, (z00) obj, ((Integer) obj2).intValue());
        }
    }
}
