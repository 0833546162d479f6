/*
 * Lets one Function1 class serve two callbacks: the kind byte chosen at construction fixes both
 * how the stored owner is cast and which handler receives the invoke argument.
 */
package com.quanolor.aioachat.ui.moments;

import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.MutableValue;
import unnamed.PointerOffset;

public final class MomentsDispatchFunction implements Function1 {
    public final byte actionKind;

    public final Object owner;

    public MomentsDispatchFunction(Object obj, byte actionKind) {
        this.actionKind = actionKind;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        byte actionKind = this.actionKind;
        Object owner = this.owner;
        // The kind decides both the owner's type and the callback.
        switch (actionKind) {
            case 0:
                return MomentsScreenKt$MomentCard$3$1$1$3$2$1$1.openTextMenu((MutableValue) owner, (PointerOffset) obj);
            default:
                // Every kind except 0 lands here, which needs a MomentsViewModel owner and a List
                // argument; any other types make a cast throw ClassCastException.
                return MomentsViewModel$2.applyPosts((MomentsViewModel) owner, (List) obj);
        }
    }
}
