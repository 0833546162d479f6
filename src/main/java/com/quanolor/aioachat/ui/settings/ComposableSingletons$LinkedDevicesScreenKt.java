/*
 * Holds one shared instance of each content slot for the linked-devices settings screen: sign-out,
 * retry, cancel and save actions, the sign-out confirmation title and body, the rename dialog
 * title, and an empty slot. The static initializer builds every slot once from a
 * LinkedDevicesLambda2 or LinkedDevicesLambda3 plus a group hash, and callers reach the slots
 * through INSTANCE's getters, so each composition reuses the same objects. The public static
 * methods forward to private bodies. When the composer's R returns true, a body resolves a
 * string resource through js5.b and passes it to a43.b; otherwise it calls U() on the composer.
 * Three-argument bodies also take a wh2 scope, and two-argument bodies take only the composer and
 * the change bits.
 */
package com.quanolor.aioachat.ui.settings;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;

import unnamed.LinkedDevicesLambda2;
import unnamed.LinkedDevicesLambda3;
import unnamed.a43;
import unnamed.cv0;
import unnamed.ez;
import unnamed.js5;
import unnamed.ta3;
import unnamed.wh2;
import unnamed.wv0;
import unnamed.z00;

/**
 * There is a single INSTANCE for getter access. All slot state lives in private static fields, so
 * every instance would see the same objects anyway.
 */
public final class ComposableSingletons$LinkedDevicesScreenKt {

    public static final ComposableSingletons$LinkedDevicesScreenKt INSTANCE = new ComposableSingletons$LinkedDevicesScreenKt();

    /**
     * These fields are private and only the static block below assigns them, so each one keeps the
     * first object it receives for the life of the class.
     */
    private static cv0 emptyContent;
    private static Function3 signOutAction;
    private static Function3 retryAction;
    private static Function3 cancelButton;
    private static cv0 signOutConfirmTitle;
    private static cv0 signOutConfirmBody;
    private static Function3 renameSave;
    private static Function3 cancelAction;
    private static cv0 renameDialogTitle;

    // Composable lambda singletons, each keyed by its compose group hash.
    static {
        // Each slot gets its own byte: LinkedDevicesLambda2 uses 5 to 8 and LinkedDevicesLambda3
        // uses 18 to 22, each value once. Reusing a byte that is already taken would give two
        // slots the same constructor argument.
        LinkedDevicesLambda2 emptyContentLambda = new LinkedDevicesLambda2((byte) 5);
        // Every slot passes false as the second argument, and no two slots in this block share a
        // hash value.
        emptyContent = new ez(-846911236, false, emptyContentLambda);
        LinkedDevicesLambda3 retryActionLambda = new LinkedDevicesLambda3((byte) 18);
        retryAction = new ez(-352726620, false, retryActionLambda);
        LinkedDevicesLambda3 signOutActionLambda = new LinkedDevicesLambda3((byte) 19);
        signOutAction = new ez(-2070575207, false, signOutActionLambda);
        LinkedDevicesLambda3 cancelButtonLambda = new LinkedDevicesLambda3((byte) 20);
        cancelButton = new ez(1301224663, false, cancelButtonLambda);
        LinkedDevicesLambda2 signOutConfirmTitleLambda = new LinkedDevicesLambda2((byte) 6);
        signOutConfirmTitle = new ez(1994945906, false, signOutConfirmTitleLambda);
        LinkedDevicesLambda2 signOutConfirmBodyLambda = new LinkedDevicesLambda2((byte) 7);
        signOutConfirmBody = new ez(-614121455, false, signOutConfirmBodyLambda);
        LinkedDevicesLambda3 renameSaveLambda = new LinkedDevicesLambda3((byte) 21);
        renameSave = new ez(-834370148, false, renameSaveLambda);
        LinkedDevicesLambda3 cancelActionLambda = new LinkedDevicesLambda3((byte) 22);
        cancelAction = new ez(-416481446, false, cancelActionLambda);
        LinkedDevicesLambda2 renameDialogTitleLambda = new LinkedDevicesLambda2((byte) 8);
        renameDialogTitle = new ez(1275573045, false, renameDialogTitleLambda);
    }

    /**
     * The getters do no work beyond returning the static field, so repeated calls return the
     * identical object.
     */
    public final Function3 getSignOutAction$app() {
        return signOutAction;
    }

    public final Function3 getRetryAction$app() {
        return retryAction;
    }

    public final Function3 getCancelAction$app() {
        return cancelAction;
    }

    public final cv0 getSignOutConfirmBody$app() {
        return signOutConfirmBody;
    }

    public final Function3 getRenameSave$app() {
        return renameSave;
    }

    public final cv0 getEmptyContent$app() {
        return emptyContent;
    }

    public final cv0 getRenameDialogTitle$app() {
        return renameDialogTitle;
    }

    public final Function3 getCancelButton$app() {
        return cancelButton;
    }

    public final cv0 getSignOutConfirmTitle$app() {
        return signOutConfirmTitle;
    }

    /**
     * Each public static method passes its arguments unchanged to the private body of the same
     * name plus Content and returns that body's ta3 result.
     */
    public static ta3 signOutAction(wh2 rowScope, z00 composer, int changed) {
        return signOutActionContent(rowScope, composer, changed);
    }

    public static ta3 renameDialogTitle(z00 composer, int changed) {
        return renameDialogTitleContent(composer, changed);
    }

    public static ta3 cancelAction(wh2 rowScope, z00 composer, int changed) {
        return cancelActionContent(rowScope, composer, changed);
    }

    public static ta3 cancelButton(wh2 rowScope, z00 composer, int changed) {
        return cancelButtonContent(rowScope, composer, changed);
    }

    public static ta3 renameSave(wh2 rowScope, z00 composer, int changed) {
        return renameSaveContent(rowScope, composer, changed);
    }

    public static ta3 retryAction(wh2 rowScope, z00 composer, int changed) {
        return retryActionContent(rowScope, composer, changed);
    }

    public static ta3 signOutConfirmTitle(z00 composer, int changed) {
        return signOutConfirmTitleContent(composer, changed);
    }

    public static ta3 emptyContent(z00 composer, int changed) {
        return emptyContentContent(composer, changed);
    }

    public static ta3 signOutConfirmBody(z00 composer, int changed) {
        return signOutConfirmBodyContent(composer, changed);
    }

    /**
     * With mask 0x3, $changed = 2 gives isChanged false and testedChange 0, $changed = 3 gives
     * true and 1, and $changed = 0 gives true and 0. captured.R receives these two
     * values and decides whether the title is emitted or captured.U() runs instead.
     */
    private static final ta3 renameDialogTitleContent(z00 $composer, int $changed) {
        boolean isChanged = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 captured = (wv0) $composer;
        if (captured.R(testedChange, isChanged)) {
            String title = js5.b(captured, R.string.settings_device_rename_dialog_title);
            // Only the resolved string and the composer differ from the zero and null defaults,
            // and the final argument is the same 0x3FFFE that every plain-text call in this class
            // passes.
            a43.b(title, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    captured, 0, 0, 0x3FFFE);
        } else {
            captured.U();
        }
        // The body returns ta3.a on both branches, so the caller cannot tell which path ran.
        return ta3.a;
    }

    private static final ta3 cancelButtonContent(wh2 rowScope, z00 $composer, int $changed) {
        // getClass() throws NullPointerException when the scope is null. Apart from this check,
        // the body never uses the scope.
        rowScope.getClass();
        // Mask 0x11 keeps bits 0 and 4. $changed = 16 gives changedFlag false, 17 and 0 give true,
        // and 18 also gives false because bit 1 falls outside the mask.
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            // This body resolves the same settings_cancel string as cancelActionContent, so two
            // slots with different hashes show identical text.
            String cancel = js5.b(c, R.string.settings_cancel);
            a43.b(cancel, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    private static final ta3 signOutConfirmTitleContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            String text = js5.b(c, R.string.settings_device_signout_confirm_title);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    private static final ta3 signOutActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            // This slot uses a device-specific sign-out string, not the general settings sign-out
            // string.
            String text = js5.b(c, R.string.settings_device_signout_action);
            a43.b(text, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    private static final ta3 retryActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            // The retry label follows the same gate and plain-text call as the other action
            // bodies, with no colour argument.
            String retry = js5.b(c, R.string.settings_device_retry);
            a43.b(retry, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    private static final ta3 cancelActionContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            // This body is identical to cancelButtonContent. A text change made in only one of
            // them would make the two cancel labels differ.
            String cancel = js5.b(c, R.string.settings_cancel);
            a43.b(cancel, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    private static final ta3 signOutConfirmBodyContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            // The confirmation body text is emitted without a scope argument, so it belongs to the
            // two-argument group that uses the 0x3 mask.
            String body = js5.b(c, R.string.settings_device_signout_confirm_body);
            a43.b(body, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    private static final ta3 renameSaveContent(wh2 rowScope, z00 $composer, int $changed) {
        rowScope.getClass();
        boolean changedFlag = ($changed & 0x11) != 16;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (c.R(testedChange, changedFlag)) {
            // The save label uses the settings_device_rename_save resource and the default styling
            // arguments.
            String save = js5.b(c, R.string.settings_device_rename_save);
            a43.b(save, null, 0L, 0L, null, null,
                    0L, null, 0L, 0, false, 0, 0, null,
                    c, 0, 0, 0x3FFFE);
        } else {
            c.U();
        }
        return ta3.a;
    }

    /**
     * This body never emits anything. When c.R returns true nothing happens, and
     * when it returns false only c.U() runs, so the result is always ta3.a with no content.
     */
    private static final ta3 emptyContentContent(z00 $composer, int $changed) {
        boolean changedFlag = ($changed & 0x3) != 2;
        int testedChange = $changed & 1;
        wv0 c = (wv0) $composer;
        if (!c.R(testedChange, changedFlag)) {
            c.U();
        }
        return ta3.a;
    }
}
