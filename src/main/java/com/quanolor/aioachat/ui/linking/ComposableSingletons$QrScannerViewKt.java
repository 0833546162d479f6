/*
 * Holds one shared restartable lambda, keyed -1340601808 and built from an ActionLabelBody, whose
 * body renders the link_camera_enable string as text. The static initializer creates it at class
 * load, the getter returns that same object, and invokeLambdaNeg1340601808 forwards its arguments
 * to the private body.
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

public final class ComposableSingletons$QrScannerViewKt {
    public static final ComposableSingletons$QrScannerViewKt INSTANCE = new ComposableSingletons$QrScannerViewKt();
    private static Function3 _lambda$_1340601808;

    static {
        // Wrapped from an ActionLabelBody with tag 11 rather than from a LabelBody, yet held in
        // the same Function3 type.
        ActionLabelBody bodyNeg1340601808 = new ActionLabelBody((byte) 11);
        _lambda$_1340601808 = new RestartableLambda(-1340601808, false, bodyNeg1340601808);
    }

    // Entry point used by the shared lambda body
    public static UnitValue invokeLambdaNeg1340601808(ItemScope scope, UiComposer composer, int changed) {
        return lambda__1340601808$lambda$0(scope, composer, changed);
    }

    private static final UnitValue lambda__1340601808$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        // changed = 16 yields parametersChanged false and changedFlag 0; 17 yields true and 1, and
        // 0 yields true and 0.
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_camera_enable), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public final Function3 getLambda$_1340601808$app() {
        return _lambda$_1340601808;
    }
}
