/*
 * Provides two content lambdas for the cover crop screen: a back icon and the reset button's text.
 * The static initializer builds each one once, the back icon from a CoverRouter and the reset from
 * a CropRouter, and the getters return those instances. Public static methods forward to the
 * private bodies.
 */
package com.quanolor.aioachat.ui.moments;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ComposableLambdaImpl;
import unnamed.ComposerImpl;
import unnamed.ContentScope;
import unnamed.CoverRouter;
import unnamed.CropRouter;
import unnamed.StringResourcesKt;
import unnamed.SuspendFunction2;
import unnamed.TextKt;
import unnamed.ThemeColors;
import unnamed.UiComposer;
import unnamed.UnitValue;

public final class ComposableSingletons$CoverCropScreenKt {
    public static final ComposableSingletons$CoverCropScreenKt INSTANCE = new ComposableSingletons$CoverCropScreenKt();
    /**
     * Typed as a two-argument function, matching a body that takes only the composer and flags,
     * with no receiver.
     */
    private static SuspendFunction2 backIconLambda;
    private static Function3 resetButtonLambda;

    static {
        CoverRouter backIconRouter = new CoverRouter((byte) 15);
        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(570899561, false, backIconRouter);
        backIconLambda = composableLambdaImpl;
        CropRouter resetRouter = new CropRouter((byte) 26);
        ComposableLambdaImpl composableLambdaImpl2 = new ComposableLambdaImpl(-615063332, false, resetRouter);
        resetButtonLambda = composableLambdaImpl2;
    }

    public final SuspendFunction2 getBackIconLambda() {
        return backIconLambda;
    }

    public final Function3 getResetButtonLambda() {
        return resetButtonLambda;
    }

    public static UnitValue backIcon$lambda$1(UiComposer obj, int i) {
        return backIcon$lambda$1$lambda$0(obj, i);
    }

    public static UnitValue resetButton$lambda$3(ContentScope contentScope, UiComposer obj, int i) {
        return resetButton$lambda$3$lambda$2(contentScope, obj, i);
    }

    /**
     * With no receiver, the check tests $changed & 3 against 2 rather than the & 17 against 16
     * used by bodies that take one. $changed 2 gives 0 and false, and 3 gives 1 and true.
     */
    private static final UnitValue backIcon$lambda$1$lambda$0(UiComposer $composer, int $changed) {
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // The resolved string goes to AppIconImageKt as its sixth argument, after ChevronLeft,
            // 24.0f and ThemeColors.PRIMARY.
            String strStringResource = StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.moments_cover_crop_back);
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.ChevronLeft, 24.0f, ThemeColors.PRIMARY, false, null, strStringResource, (ComposerImpl) $composer, 438, 24);
            return UnitValue.INSTANCE;
        }
        ((ComposerImpl) $composer).skipToGroupEnd();
        return UnitValue.INSTANCE;
    }

    /**
     * Same receiver check and shouldExecute test as the other button bodies; false leads to
     * skipToGroupEnd and no text.
     */
    private static final UnitValue resetButton$lambda$3$lambda$2(ContentScope Button, UiComposer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(Button, "$this$Button");
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 17) != 16)) {
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.moments_cover_crop_reset), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
