/*
 * Holds one shared restartable lambda that renders the link_numbers_match string as text. The
 * static initializer wraps a LabelBody in a RestartableLambda keyed 2089435793, and the getter
 * hands that same object to every caller. invokeLambda2089435793 is the public route into the
 * private body, which either draws the text or skips its group.
 */
package com.quanolor.aioachat.ui.linking;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;

import unnamed.ItemScope;
import unnamed.LabelBody;
import unnamed.RestartableLambda;
import unnamed.StringResources;
import unnamed.TextComposables;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$LinkApprovalScreenKt {
    public static final ComposableSingletons$LinkApprovalScreenKt INSTANCE = new ComposableSingletons$LinkApprovalScreenKt();
    private static Function3 lambda$2089435793;

    static {
        LabelBody body2089435793 = new LabelBody((byte) 3);
        lambda$2089435793 = new RestartableLambda(2089435793, false, body2089435793);
    }

    // Entry point used by the shared lambda body
    public static UnitValue invokeLambda2089435793(ItemScope scope, UiComposer composer, int changed) {
        return lambda_2089435793$lambda$0(scope, composer, changed);
    }

    private static final UnitValue lambda_2089435793$lambda$0(ItemScope scope, UiComposer composer, int changed) {
        // Bits 0x10 and 0x01 are read together: changed = 16 masks to 16, so parametersChanged is
        // false, while 17 or 0 make it true.
        boolean parametersChanged = (changed & 0x11) != 16;
        int changedFlag = changed & 1;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            TextComposables.text(StringResources.getString(composerImpl, R.string.link_numbers_match), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    public final Function3 getLambda$2089435793$app() {
        return lambda$2089435793;
    }
}
