/*
 * Adapts a pointer callback to a one-argument Function1: the constructor captures a scope, the
 * moments UI state, a float state, a spacing value and a mutable value, and each invoke forwards
 * them with the incoming PointerOffset to onDragMove.
 */
package com.quanolor.aioachat.ui.moments;

import kotlin.jvm.functions.Function1;

import unnamed.FloatState;
import unnamed.MutableValue;
import unnamed.PointerOffset;
import unnamed.ScopeHandle;

public final class DraftGridItemsBuilder implements Function1 {
    public final ScopeHandle scope;

    public final MomentsUiState uiState;

    public final FloatState draftState;

    public final float itemSpacing;

    public final MutableValue mediaList;

    public DraftGridItemsBuilder(ScopeHandle scope, MomentsUiState params, FloatState dragState, float dimension, MutableValue function3) {
        this.scope = scope;
        this.uiState = params;
        this.draftState = dragState;
        this.itemSpacing = dimension;
        this.mediaList = function3;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a PointerOffset fails this cast with ClassCastException before
        // onDragMove runs.
        return MomentComposeScreenKt$MomentDraftMediaGrid$2$1$1.onDragMove(scope, uiState, draftState, itemSpacing, mediaList, (PointerOffset) obj);
    }
}
