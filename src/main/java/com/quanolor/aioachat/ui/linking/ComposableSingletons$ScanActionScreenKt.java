/*
 * Keeps four shared restartable lambdas, each built from an ActionLabelBody, whose bodies render
 * scan_rescan, link_back, scan_confirm_open_chat and link_cancel as text. The static initializer
 * creates them at class load, and the instance getters return those same objects on every call.
 * Public static invoke methods forward to the private bodies, each of which tests the changed
 * flags, asks the composer whether to run, and either draws its string or skips to the group end.
 */
package com.quanolor.aioachat.ui.linking;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;

import unnamed.ActionLabelBody;
import unnamed.ItemScope;
import unnamed.RestartableLambda;
import unnamed.StringResources;
import unnamed.TextComposables;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$ScanActionScreenKt {
    public static final ComposableSingletons$ScanActionScreenKt INSTANCE = new ComposableSingletons$ScanActionScreenKt();
    private static Function3 lambda$1492714616;
    private static Function3 lambda$1362150778;
    private static Function3 lambda$1206475653;
    private static Function3 _lambda$_1331827321;

    static {
        // Tags 22 through 25 go out in field order, one per ActionLabelBody, and the key passed
        // beside each matches the number in the field's name.
        ActionLabelBody body1492714616 = new ActionLabelBody((byte) 22);
        lambda$1492714616 = new RestartableLambda(1492714616, false, body1492714616);
        ActionLabelBody body1362150778 = new ActionLabelBody((byte) 23);
        lambda$1362150778 = new RestartableLambda(1362150778, false, body1362150778);
        ActionLabelBody body1206475653 = new ActionLabelBody((byte) 24);
        lambda$1206475653 = new RestartableLambda(1206475653, false, body1206475653);
        ActionLabelBody bodyNeg1331827321 = new ActionLabelBody((byte) 25);
        _lambda$_1331827321 = new RestartableLambda(-1331827321, false, bodyNeg1331827321);
    }

    // Entry points used by the shared lambda bodies
    public static UnitValue invokeLambdaNeg1331827321(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the link_cancel body; the device-linking singletons draw that same resource
        // through three lambdas of their own.
        return lambda__1331827321$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambda1206475653(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the body that renders scan_confirm_open_chat.
        return lambda_1206475653$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambda1492714616(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the body that renders scan_rescan.
        return lambda_1492714616$lambda$0(scope, composer, changed);
    }

    public static UnitValue invokeLambda1362150778(ItemScope scope, UiComposer composer, int changed) {
        // Forwards to the link_back body, the same resource that two device-linking lambdas
        // render.
        return lambda_1362150778$lambda$0(scope, composer, changed);
    }

    private static final UnitValue lambda_1206475653$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        // Worked through: changed = 16 masks to 16, so parametersChanged is false and changedFlag
        // is 0; changed = 17 gives true and 1.
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Resolves scan_confirm_open_chat through the composer and passes the same default
            // arguments as every other text call in these singletons.
            TextComposables.text(StringResources.getString(composerImpl, R.string.scan_confirm_open_chat), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_1362150778$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_back; editing that resource also changes the device-linking texts that
            // use it.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_back), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0,
                    262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_1492714616$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders scan_rescan with the shared default arguments.
            TextComposables.text(StringResources.getString(composerImpl, R.string.scan_rescan), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0,
                    0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1331827321$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            // Renders link_cancel, the resource also shared with the device-linking lambdas.
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0,
                    0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public final Function3 getLambda$_1331827321$app() {
        // Each getter returns its static field directly, so repeated calls hand back the one
        // object built in the static block.
        return _lambda$_1331827321;
    }

    public final Function3 getLambda$1206475653$app() {
        return lambda$1206475653;
    }

    public final Function3 getLambda$1362150778$app() {
        return lambda$1362150778;
    }

    public final Function3 getLambda$1492714616$app() {
        return lambda$1492714616;
    }
}
