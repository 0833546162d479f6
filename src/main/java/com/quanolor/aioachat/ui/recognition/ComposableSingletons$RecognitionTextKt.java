/*
 * Supplies four text blocks for the recognition view: retry, copy all, close and an image title.
 * Each block is created once at class load and returned by its getter. The public static methods
 * forward to private bodies. Each body checks the $changed flags through shouldExecute, then
 * either emits one string resource as text or calls skipToGroupEnd. Only the retry body styles its
 * text, taking a color from AioaTheme. The other bodies pass null, zero and false for every
 * styling argument.
 */
package com.quanolor.aioachat.ui.recognition;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableBlock;
import unnamed.ComposableFunction2;
import unnamed.ReceiverScope;
import unnamed.ResourceStrings;
import unnamed.SelectorFunction2;
import unnamed.SelectorFunction3;
import unnamed.TextElements;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$RecognitionTextKt {
    /**
     * Shared instance through which callers reach the instance getters below.
     */
    public static final ComposableSingletons$RecognitionTextKt INSTANCE = new ComposableSingletons$RecognitionTextKt();
    private static Function3 _lambda$_67091494;
    private static Function3 lambda$1043775153;
    private static Function3 lambda$95723187;
    private static ComposableFunction2 lambda$578730808;

    static {
        // All four blocks are made at class initialization, so repeated getter calls return the
        // same objects.
        SelectorFunction3 retryBody = new SelectorFunction3((byte) 13);
        _lambda$_67091494 = new ComposableBlock(-67091494, false, retryBody);
        SelectorFunction3 copyAllBody = new SelectorFunction3((byte) 14);
        lambda$1043775153 = new ComposableBlock(1043775153, false, copyAllBody);
        SelectorFunction3 closeBody = new SelectorFunction3((byte) 15);
        lambda$95723187 = new ComposableBlock(95723187, false, closeBody);
        // The image title is the only block built from a two-argument selector and stored as
        // ComposableFunction2.
        SelectorFunction2 imageTitleBody = new SelectorFunction2((byte) 2);
        lambda$578730808 = new ComposableBlock(578730808, false, imageTitleBody);
    }

    /**
     * Forwards to the retry body; the stored block fields are not involved in this call.
     */
    public static UnitValue retryText(ReceiverScope scope, UiComposer $composer, int $changed) {
        return lambda__67091494$lambda$0(scope, $composer, $changed);
    }

    public static UnitValue imageTitleText(UiComposer $composer, int $changed) {
        return lambda_578730808$lambda$0($composer, $changed);
    }

    public static UnitValue closeText(ReceiverScope scope, UiComposer $composer, int $changed) {
        return lambda_95723187$lambda$0(scope, $composer, $changed);
    }

    public static UnitValue copyAllText(ReceiverScope scope, UiComposer $composer, int $changed) {
        return lambda_1043775153$lambda$0(scope, $composer, $changed);
    }

    private static final UnitValue lambda_1043775153$lambda$0(ReceiverScope $this$SettingsSection, UiComposer $composer, int $changed) {
        // Runs the body unless the composer may skip it
        boolean mustRun = ($changed & 0x11) != 16;
        // As in the other scoped bodies, only $changed values whose 0x11 bits equal 16 (for
        // example 16 or 48) make mustRun false; 17 or 0 keep it true.
        int forceBit = $changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (composerImpl.shouldExecute(forceBit, mustRun)) {
            // Emits the copy-all label with every styling argument left at null, zero or false.
            TextElements.text(ResourceStrings.resolve(composerImpl, R.string.recognition_copy_all), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composerImpl, 0, 0, 262142);
        } else {
            // On skip nothing is emitted, but the group is still closed with skipToGroupEnd.
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_578730808$lambda$0(UiComposer $composer, int $changed) {
        // The unscoped image-title body tests only the two low bits: mustRun is false just for a
        // value of 2 there.
        boolean mustRun = ($changed & 3) != 2;
        int forceBit = $changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (composerImpl.shouldExecute(forceBit, mustRun)) {
            TextElements.text(ResourceStrings.resolve(composerImpl, R.string.recognition_image), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_95723187$lambda$0(ReceiverScope $this$SettingsSection, UiComposer $composer, int $changed) {
        boolean mustRun = ($changed & 0x11) != 16;
        int forceBit = $changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (composerImpl.shouldExecute(forceBit, mustRun)) {
            // The close label comes from a string resource that does not use the recognition_
            // prefix of the other three labels.
            TextElements.text(ResourceStrings.resolve(composerImpl, R.string.s_close_6c14bd7f), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__67091494$lambda$0(ReceiverScope item, UiComposer $composer, int $changed) {
        boolean mustRun = ($changed & 0x11) != 16;
        int forceBit = $changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (composerImpl.shouldExecute(forceBit, mustRun)) {
            // Reads the theme colors through the composer on every run and passes
            // getIncomingText_0d7_KjU as the color argument; the final integer argument also
            // differs from the other text calls.
            TextElements.text(ResourceStrings.resolve(composerImpl, R.string.recognition_retry), null,
                    AioaTheme.INSTANCE.getColors(composerImpl, 6).getIncomingText_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composerImpl, 0, 0, 262138);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Returns the block built in the static initializer, the same object on every call.
     */
    public final Function3 getLambda$_67091494$app() {
        return _lambda$_67091494;
    }

    public final Function3 getLambda$1043775153$app() {
        return lambda$1043775153;
    }

    public final ComposableFunction2 getLambda$578730808$app() {
        return lambda$578730808;
    }

    public final Function3 getLambda$95723187$app() {
        return lambda$95723187;
    }
}
