/*
 * Provides six keyed composable lambdas for the scan sign-in screen, created in the static
 * initializer and exposed through getters; four are typed as Function3 and two as cv0. Public
 * compose methods forward to private bodies that each emit one string-resource text: a
 * scan-to-sign-in label, a cancel label, a chat deletion warning, and a clear-local-data label,
 * once in the default color and twice in destructive red. Each body either renders its text or,
 * when shouldCompose refuses, skips its group, and it returns UnitValue.INSTANCE in both cases.
 */
package com.quanolor.aioachat.ui.onboarding;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;

import kotlin.jvm.functions.Function3;

import unnamed.ButtonContentScope;
import unnamed.ContentLambdaGroup;
import unnamed.KeyedComposableLambda;
import unnamed.ResourceStrings;
import unnamed.RowContentLambdaGroup;
import unnamed.TextComposables;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;
import unnamed.cv0;

public final class ComposableSingletons$ScanSignInScreenKt {
    public static final ComposableSingletons$ScanSignInScreenKt INSTANCE;
    private static Function3 lambda$316779298;
    private static Function3 lambda$1719853751;
    private static Function3 _lambda$_230061209;
    private static Function3 lambda$1701064425;
    private static cv0 lambda$535041070;
    private static cv0 lambda$1500603887;

    static {
        INSTANCE = new ComposableSingletons$ScanSignInScreenKt();
        // The four Function3 fields, whose numbered bodies take a ButtonContentScope, wrap
        // RowContentLambdaGroup instances. The two cv0 fields, whose bodies take only a composer,
        // wrap ContentLambdaGroup.
        RowContentLambdaGroup scanLabel = new RowContentLambdaGroup((byte) 26);
        lambda$316779298 = new KeyedComposableLambda(316779298, false, scanLabel);
        RowContentLambdaGroup clearButton = new RowContentLambdaGroup((byte) 27);
        lambda$1719853751 = new KeyedComposableLambda(1719853751, false, clearButton);
        RowContentLambdaGroup clearLabel = new RowContentLambdaGroup((byte) 28);
        _lambda$_230061209 = new KeyedComposableLambda(-230061209, false, clearLabel);
        RowContentLambdaGroup cancelLabel = new RowContentLambdaGroup((byte) 29);
        lambda$1701064425 = new KeyedComposableLambda(1701064425, false, cancelLabel);
        ContentLambdaGroup clearContent = new ContentLambdaGroup((byte) 3);
        lambda$535041070 = new KeyedComposableLambda(535041070, false, clearContent);
        ContentLambdaGroup deleteWarning = new ContentLambdaGroup((byte) 4);
        lambda$1500603887 = new KeyedComposableLambda(1500603887, false, deleteWarning);
    }

    /**
     * Forwards to the red clear-local-data body numbered 1719853751;
     * composeDestructiveClearLocalDataLabel reaches a body with the same text, color and flags.
     */
    public static UnitValue composeDestructiveClearLocalDataButton(ButtonContentScope composable, UiComposer composer, int changed) {
        return lambda_1719853751$lambda$0(composable, composer, changed);
    }

    /**
     * Renders the same clear-local-data string as the two destructive methods, but in the default
     * color and without a button scope.
     */
    public static UnitValue composeClearLocalDataLabel(UiComposer composer, int changed) {
        return lambda_535041070$lambda$0(composer, changed);
    }

    public static UnitValue composeCancelLabel(ButtonContentScope composable, UiComposer composer, int changed) {
        return lambda_1701064425$lambda$0(composable, composer, changed);
    }

    public static UnitValue composeDestructiveClearLocalDataLabel(ButtonContentScope composable, UiComposer composer, int changed) {
        return lambda__230061209$lambda$0(composable, composer, changed);
    }

    public static UnitValue composeScanToSignInLabel(ButtonContentScope composable, UiComposer composer, int changed) {
        return lambda_316779298$lambda$0(composable, composer, changed);
    }

    public static UnitValue composeDeleteChatWarningLabel(UiComposer composer, int changed) {
        return lambda_1500603887$lambda$0(composer, changed);
    }

    private static final UnitValue lambda_1500603887$lambda$0(UiComposer composer, int $changed) {
        // shouldRun is false only when the low two bits of $changed are 2; for example $changed 6
        // gives 2 and so false, while 5 gives 1 and so true.
        boolean shouldRun = ($changed & 3) != 2;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldCompose($changed & 1, shouldRun)) {
            TextComposables.text(ResourceStrings.get(composerImpl, R.string.s_this_will_permanently_delete_the_chat_hi_363f1fe1), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 0x3FFFE);
        } else {
            composerImpl.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_1701064425$lambda$0(ButtonContentScope $this$WafclButton, UiComposer composer, int $changed) {
        // Button-scope bodies test mask 0x11 instead: $changed 16 or 48 gives 16 and so false,
        // while 17 gives 17 and so true.
        boolean shouldRun = ($changed & 0x11) != 16;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldCompose($changed & 1, shouldRun)) {
            TextComposables.text(ResourceStrings.get(composerImpl, R.string.settings_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 0x3FFFE);
        } else {
            // The skipped branch emits nothing, yet it still returns UnitValue.INSTANCE like the
            // rendered one.
            composerImpl.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_1719853751$lambda$0(ButtonContentScope $this$WafclButton, UiComposer composer, int $changed) {
        boolean shouldRun = ($changed & 0x11) != 16;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldCompose($changed & 1, shouldRun)) {
            // Unlike the plain labels, the third argument is the destructive red from the
            // AioaTheme colors, and the final argument is 0x3FFFA rather than the 0x3FFFE used by
            // the default-colored calls.
            TextComposables.text(ResourceStrings.get(composerImpl, R.string.s_clear_local_data_c3b9f8a4), null, AioaTheme.INSTANCE.getColors(composerImpl, 6).getDestructiveRed_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 0x3FFFA);
        } else {
            composerImpl.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_316779298$lambda$0(ButtonContentScope $this$WafclButton, UiComposer composer, int $changed) {
        boolean shouldRun = ($changed & 0x11) != 16;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldCompose($changed & 1, shouldRun)) {
            TextComposables.text(ResourceStrings.get(composerImpl, R.string.s_scan_to_sign_in_c04ecdbb), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 0x3FFFE);
        } else {
            composerImpl.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_535041070$lambda$0(UiComposer composer, int $changed) {
        boolean shouldRun = ($changed & 3) != 2;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldCompose($changed & 1, shouldRun)) {
            // Uses the same string as the red bodies, but with the default color and the 0x3FFFE
            // final argument; it takes no ButtonContentScope, so it uses the 3 mask.
            TextComposables.text(ResourceStrings.get(composerImpl, R.string.s_clear_local_data_c3b9f8a4), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 0x3FFFE);
        } else {
            composerImpl.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__230061209$lambda$0(ButtonContentScope $this$WafclButton, UiComposer composer, int $changed) {
        boolean shouldRun = ($changed & 0x11) != 16;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldCompose($changed & 1, shouldRun)) {
            // Identical to the body numbered 1719853751, so both destructive entry points render
            // the same red text.
            TextComposables.text(ResourceStrings.get(composerImpl, R.string.s_clear_local_data_c3b9f8a4), null, AioaTheme.INSTANCE.getColors(composerImpl, 6).getDestructiveRed_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 0x3FFFA);
        } else {
            composerImpl.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Each getter returns the instance built in the static block, so repeated calls share it.
     */
    public final Function3 getLambda$_230061209$app() {
        return _lambda$_230061209;
    }

    public final cv0 getLambda$1500603887$app() {
        return lambda$1500603887;
    }

    public final Function3 getLambda$1701064425$app() {
        return lambda$1701064425;
    }

    public final Function3 getLambda$1719853751$app() {
        return lambda$1719853751;
    }

    public final Function3 getLambda$316779298$app() {
        return lambda$316779298;
    }

    public final cv0 getLambda$535041070$app() {
        return lambda$535041070;
    }
}
