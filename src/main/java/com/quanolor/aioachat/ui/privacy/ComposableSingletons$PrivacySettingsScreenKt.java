/*
 * Supplies four reusable text blocks for the privacy settings screen, showing the permissions,
 * manage-permissions and refresh-permissions labels, with the permissions label used twice. The
 * static initializer builds each block once, and the getters hand the blocks out. Each public
 * static method passes its arguments straight to a private body. The body reads the $changed flags
 * and asks the composer whether it must run, then either emits one string resource as text or
 * skips to the end of its group. Three bodies take a receiver scope and one, the title, does not.
 */
package com.quanolor.aioachat.ui.privacy;

import com.quanolor.aioachat.R;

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

public final class ComposableSingletons$PrivacySettingsScreenKt {
    /**
     * Single shared instance; the getters are instance methods, so callers reach the stored blocks
     * through it.
     */
    public static final ComposableSingletons$PrivacySettingsScreenKt INSTANCE = new ComposableSingletons$PrivacySettingsScreenKt();
    private static Function3 _lambda$_408833131;
    private static Function3 _lambda$_162071276;
    private static Function3 _lambda$_1444243562;
    private static ComposableFunction2 _lambda$_1603230117;

    static {
        // Built once at class initialization, so every getter call returns the same block object
        // rather than a new one.
        SelectorFunction3 permissionsBody = new SelectorFunction3((byte) 8);
        _lambda$_408833131 = new ComposableBlock(-408833131, false, permissionsBody);
        SelectorFunction3 manageBody = new SelectorFunction3((byte) 9);
        _lambda$_162071276 = new ComposableBlock(-162071276, false, manageBody);
        SelectorFunction3 refreshBody = new SelectorFunction3((byte) 10);
        _lambda$_1444243562 = new ComposableBlock(-1444243562, false, refreshBody);
        // Unlike the other three, this block uses a two-argument selector and is stored as
        // ComposableFunction2, in line with its getter's return type.
        SelectorFunction2 titleBody = new SelectorFunction2((byte) 1);
        _lambda$_1603230117 = new ComposableBlock(-1603230117, false, titleBody);
    }

    /**
     * The public methods only forward to the private bodies; none of them read or replace the
     * stored block fields.
     */
    public static UnitValue managePermissionsText(ReceiverScope scope, UiComposer $composer, int $changed) {
        return lambda__162071276$lambda$0(scope, $composer, $changed);
    }

    public static UnitValue refreshPermissionsText(ReceiverScope scope, UiComposer $composer, int $changed) {
        return lambda__1444243562$lambda$0(scope, $composer, $changed);
    }

    public static UnitValue permissionsItemText(ReceiverScope scope, UiComposer $composer, int $changed) {
        return lambda__408833131$lambda$0(scope, $composer, $changed);
    }

    public static UnitValue permissionsTitleText(UiComposer $composer, int $changed) {
        return lambda__1603230117$lambda$0($composer, $changed);
    }

    private static final UnitValue lambda__1444243562$lambda$0(ReceiverScope $this$SettingsSection, UiComposer $composer, int $changed) {
        // Runs the body unless the composer may skip it
        boolean mustRun = ($changed & 0x11) != 16;
        // mustRun is false only when the bits under 0x11 equal exactly 16: $changed = 16 gives 16
        // & 0x11 = 16, so mustRun is false, while $changed = 17 gives 17, so mustRun is true;
        // forceBit, the lowest bit, goes to shouldExecute separately.
        int forceBit = $changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (composerImpl.shouldExecute(forceBit, mustRun)) {
            // Only the text argument is set; every styling slot is passed as null, zero or false.
            TextElements.text(ResourceStrings.resolve(composerImpl, R.string.settings_refresh_permissions), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, composerImpl, 0, 0, 262142);
        } else {
            // The skip path emits nothing but still calls skipToGroupEnd before returning the unit
            // value.
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1603230117$lambda$0(UiComposer $composer, int $changed) {
        // Without a receiver, the check uses the two low bits instead: $changed = 2 gives mustRun
        // false, while 0, 1 or 3 give true.
        boolean mustRun = ($changed & 3) != 2;
        int forceBit = $changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (composerImpl.shouldExecute(forceBit, mustRun)) {
            TextElements.text(ResourceStrings.resolve(composerImpl, R.string.settings_permissions), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same 0x11 check as the refresh body; only the string resource differs.
     */
    private static final UnitValue lambda__162071276$lambda$0(ReceiverScope $this$SettingsSection, UiComposer $composer, int $changed) {
        boolean mustRun = ($changed & 0x11) != 16;
        int forceBit = $changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (composerImpl.shouldExecute(forceBit, mustRun)) {
            TextElements.text(ResourceStrings.resolve(composerImpl, R.string.settings_manage_permissions), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Shows the same settings_permissions string as the title body, but takes a receiver scope and
     * uses the 0x11 check rather than the two-bit one.
     */
    private static final UnitValue lambda__408833131$lambda$0(ReceiverScope item, UiComposer $composer, int $changed) {
        boolean mustRun = ($changed & 0x11) != 16;
        int forceBit = $changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (composerImpl.shouldExecute(forceBit, mustRun)) {
            TextElements.text(ResourceStrings.resolve(composerImpl, R.string.settings_permissions), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Returns the block created in the static initializer; the getters never rebuild or replace
     * the blocks.
     */
    public final Function3 getLambda$_1444243562$app() {
        return _lambda$_1444243562;
    }

    public final ComposableFunction2 getLambda$_1603230117$app() {
        return _lambda$_1603230117;
    }

    public final Function3 getLambda$_162071276$app() {
        return _lambda$_162071276;
    }

    public final Function3 getLambda$_408833131$app() {
        return _lambda$_408833131;
    }
}
