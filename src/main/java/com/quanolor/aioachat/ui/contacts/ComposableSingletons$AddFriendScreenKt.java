/*
 * Holds three composable text blocks for the add-friend screen as static singletons, created in
 * the static initializer: an OK button label, an add-failed message and an add-friend hint. Each
 * ComposableLambdaBlock wraps a dispatch object tagged with a kind byte and is exposed through a
 * getter. The public static methods render the matching string resource and skip the work when the
 * changed flags say nothing needs to be redrawn.
 */
package com.quanolor.aioachat.ui.contacts;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableContent;
import unnamed.ComposableLambdaBlock;
import unnamed.ComposeDispatchFunction;
import unnamed.ComposeDispatchFunction3;
import unnamed.RowContentScope;
import unnamed.RuntimeComposer;
import unnamed.StringResources;
import unnamed.TextComposables;
import unnamed.UiComposer;
import unnamed.UnitValue;

public final class ComposableSingletons$AddFriendScreenKt {
    public static final ComposableSingletons$AddFriendScreenKt INSTANCE = new ComposableSingletons$AddFriendScreenKt();
    private static Function3 lambda$1371457198;
    private static ComposableContent _lambda$_2099627595;
    private static ComposableContent _lambda$_1906696394;

    static {
        // Kind bytes 4, 10 and 11 choose what each dispatch object runs; the integer passed with
        // each block matches the suffix of the field that stores it, and all three pass false.
        ComposeDispatchFunction3 okButtonBlock = new ComposeDispatchFunction3((byte) 4);
        lambda$1371457198 = new ComposableLambdaBlock(1371457198, false, okButtonBlock);
        ComposeDispatchFunction addFailedBlock = new ComposeDispatchFunction((byte) 10);
        _lambda$_2099627595 = new ComposableLambdaBlock(-2099627595, false, addFailedBlock);
        ComposeDispatchFunction addFriendHintBlock = new ComposeDispatchFunction((byte) 11);
        _lambda$_1906696394 = new ComposableLambdaBlock(-1906696394, false, addFriendHintBlock);
    }

    public static UnitValue addFriendHint(UiComposer $composer, int $changed) {
        return lambda__1906696394$lambda$0($composer, $changed);
    }

    public static UnitValue addFailedText(UiComposer $composer, int $changed) {
        return lambda__2099627595$lambda$0($composer, $changed);
    }

    /**
     * Takes the button's row scope as receiver, unlike the other two, which take only the composer
     * and the flags.
     */
    public static UnitValue okButton(RowContentScope $this$Button, UiComposer $composer, int $changed) {
        return lambda_1371457198$lambda$0($this$Button, $composer, $changed);
    }

    private static final UnitValue lambda_1371457198$lambda$0(RowContentScope $this$Button, UiComposer $composer,
            int $changed) {
        // Masks bits 0 and 4: the text is skipped only when bit 4 is set and bit 0 is clear, a
        // masked value of 16; every other combination renders it.
        boolean parametersChanged = ($changed & 0x11) != 16;
        int flags = $changed & 1;
        RuntimeComposer composer = (RuntimeComposer) $composer;
        if (composer.shouldExecute(flags, parametersChanged)) {
            // Only the string and the composer are given real values; every other argument is
            // passed as null, 0 or false.
            TextComposables.text(StringResources.get(composer, R.string.contacts_ok), null, 0L, 0L, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1906696394$lambda$0(UiComposer $composer, int $changed) {
        // Only bits 0 and 1 are checked here: a masked value of 2 skips, while for example
        // $changed 0 or 3 renders.
        boolean parametersChanged = ($changed & 3) != 2;
        int flags = $changed & 1;
        RuntimeComposer composer = (RuntimeComposer) $composer;
        if (composer.shouldExecute(flags, parametersChanged)) {
            TextComposables.text(StringResources.get(composer, R.string.contacts_add_friend_hint), null, 0L, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__2099627595$lambda$0(UiComposer $composer, int $changed) {
        // Uses the same skip rule as the hint: only a masked value of 2 leads to skipToGroupEnd.
        boolean parametersChanged = ($changed & 3) != 2;
        int flags = $changed & 1;
        RuntimeComposer composer = (RuntimeComposer) $composer;
        if (composer.shouldExecute(flags, parametersChanged)) {
            TextComposables.text(StringResources.get(composer, R.string.contacts_add_failed), null, 0L, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Each getter returns the shared instance created in the static block, not a new one.
     */
    public final ComposableContent getLambda$_1906696394$app() {
        return _lambda$_1906696394;
    }

    public final ComposableContent getLambda$_2099627595$app() {
        return _lambda$_2099627595;
    }

    public final Function3 getLambda$1371457198$app() {
        return lambda$1371457198;
    }
}
