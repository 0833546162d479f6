/*
 * Holds the content lambdas for two buttons of the avatar crop screen, confirm and cancel, and
 * each draws one line of text from a string resource. The static initializer wraps a CropRouter,
 * each with its own byte, into a ComposableLambdaImpl once per class load, and the getters hand
 * out those shared instances. Public static methods forward to private bodies that do the drawing.
 */
package com.quanolor.aioachat.ui.me;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ComposableLambdaImpl;
import unnamed.ComposerImpl;
import unnamed.ContentScope;
import unnamed.CropRouter;
import unnamed.StringResourcesKt;
import unnamed.TextKt;
import unnamed.UiComposer;
import unnamed.UnitValue;

public final class ComposableSingletons$AvatarCropScreenKt {
    public static final ComposableSingletons$AvatarCropScreenKt INSTANCE = new ComposableSingletons$AvatarCropScreenKt();
    private static Function3 confirmButtonLambda;
    private static Function3 cancelButtonLambda;

    static {
        // Each field is written only here, during class initialization.
        CropRouter cancelRouter = new CropRouter((byte) 6);
        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(1021663007, false, cancelRouter);
        cancelButtonLambda = composableLambdaImpl;
        CropRouter confirmRouter = new CropRouter((byte) 7);
        ComposableLambdaImpl composableLambdaImpl2 = new ComposableLambdaImpl(-184909940, false, confirmRouter);
        confirmButtonLambda = composableLambdaImpl2;
    }

    public final Function3 getConfirmButtonLambda() {
        return confirmButtonLambda;
    }

    public final Function3 getCancelButtonLambda() {
        return cancelButtonLambda;
    }

    public static UnitValue confirmButton$lambda$1(ContentScope contentScope, UiComposer obj, int i) {
        return confirmButton$lambda$1$lambda$0(contentScope, obj, i);
    }

    public static UnitValue cancelButton$lambda$3(ContentScope contentScope, UiComposer obj, int i) {
        return cancelButton$lambda$3$lambda$2(contentScope, obj, i);
    }

    /**
     * The body runs only when shouldExecute agrees, given bit 0 of $changed and whether bits 0 and
     * 4 together differ from 16. For example, $changed 16 passes 0 and false, while 17 passes 1
     * and true. Otherwise skipToGroupEnd is called and no text is emitted.
     */
    private static final UnitValue confirmButton$lambda$1$lambda$0(ContentScope Button, UiComposer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(Button, "$this$Button");
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 17) != 16)) {
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.me_avatar_crop_confirm), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same pattern as the confirm body, with the cancel string.
     */
    private static final UnitValue cancelButton$lambda$3$lambda$2(ContentScope Button, UiComposer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(Button, "$this$Button");
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 17) != 16)) {
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.me_avatar_crop_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
