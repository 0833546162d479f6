/*
 * Packs seven values and a selector byte into one two-argument function object. invoke passes
 * them, together with the UiComposer and int it receives, to one of three LinkDeviceScreenKt
 * functions and returns that function's result.
 */
package com.quanolor.aioachat.ui.linking;

import unnamed.SuspendFunction2;
import unnamed.Function0;
import unnamed.RememberScope;
import unnamed.UiComposer;

public final class LinkDeviceScreenContent implements SuspendFunction2 {
    /**
     * 0 selects LinkDeviceStatus, 1 selects LinkDeviceProgress, and any other value selects
     * LinkDeviceActions.
     */
    public final byte kind;
    public final Function0 primaryState;
    public final RememberScope linkConfig;
    public final Function0 secondaryState;
    public final LinkRole role;
    public final String deviceName;
    public final int index;
    public final int count;

    /**
     * Each value is stored unchanged and passed in the same order to whichever function invoke
     * selects.
     */
    public LinkDeviceScreenContent(Function0 function0, RememberScope rememberScope, Function0 function02, LinkRole linkRole, String str, int i, int i2, byte b) {
        this.kind = b;
        this.primaryState = function0;
        this.linkConfig = rememberScope;
        this.secondaryState = function02;
        this.role = linkRole;
        this.deviceName = str;
        this.index = i;
        this.count = i2;
    }

    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The second argument must be a non-null Integer: a null fails on unboxing and any
                // other type fails on the cast. The first argument must be a UiComposer.
                int intValue = (Integer) obj2;
                return LinkDeviceScreenKt.LinkDeviceStatus(this.primaryState, this.linkConfig, this.secondaryState, this.role, this.deviceName, this.index, this.count, (UiComposer) obj, intValue);
            case 1:
                int intValue2 = (Integer) obj2;
                return LinkDeviceScreenKt.LinkDeviceProgress(this.primaryState, this.linkConfig, this.secondaryState, this.role, this.deviceName, this.index, this.count, (UiComposer) obj, intValue2);
            default:
                int intValue3 = (Integer) obj2;
                return LinkDeviceScreenKt.LinkDeviceActions(this.primaryState, this.linkConfig, this.secondaryState, this.role, this.deviceName, this.index, this.count, (UiComposer) obj, intValue3);
        }
    }
}
