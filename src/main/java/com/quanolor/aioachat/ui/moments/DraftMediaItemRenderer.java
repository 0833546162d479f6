/*
 * Binds a scope, the moments view model, a mutable value, a float state and a spacing value into a
 * two-argument cv0 implementation. Its invoke passes them, with a pointer change and a pointer
 * offset, to onDragEnd.
 */
package com.quanolor.aioachat.ui.moments;

import unnamed.FloatState;
import unnamed.MutableValue;
import unnamed.PointerChange;
import unnamed.PointerOffset;
import unnamed.ScopeHandle;
import unnamed.cv0;

public final class DraftMediaItemRenderer implements cv0 {
    public final ScopeHandle scope;

    public final MomentsViewModel viewModel;

    public final MutableValue draftMedia;

    public final FloatState mediaState;

    public final float itemSpacing;

    public DraftMediaItemRenderer(ScopeHandle scope, MomentsViewModel viewModel, MutableValue draftMedia, FloatState mediaState, float itemSpacing) {
        this.scope = scope;
        this.viewModel = viewModel;
        this.draftMedia = draftMedia;
        this.mediaState = mediaState;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a PointerChange and the second a PointerOffset; swapping them
        // throws ClassCastException.
        return MomentComposeScreenKt$MomentDraftMediaGrid$2$1$1.onDragEnd(scope, viewModel, draftMedia, mediaState, itemSpacing, (PointerChange) obj, (PointerOffset) obj2);
    }
}
