/*
 * Wraps a mutable value and a kind byte as a no-argument ou0 callback; on each invoke it hands the
 * value to one of two draft-media drag handlers.
 */
package com.quanolor.aioachat.ui.moments;

import unnamed.MutableValue;
import unnamed.ou0;

public final class DraftMediaActionInvoker implements ou0 {
    public final byte actionKind;

    public final MutableValue draftMedia;

    public DraftMediaActionInvoker(MutableValue function3, byte actionKind) {
        this.actionKind = actionKind;
        this.draftMedia = function3;
    }

    @Override
    public final Object invoke() {
        byte actionKind = this.actionKind;
        MutableValue draftMedia = this.draftMedia;
        // The kind picks which draft-media callback runs.
        switch (actionKind) {
            case 0:
                return MomentComposeScreenKt$MomentDraftMediaGrid$2$1$1.onDragReset(draftMedia);
            // Any kind other than 0, such as 1 or 5, falls here, so only 0 selects the reset
            // handler.
            default:
                return MomentComposeScreenKt$MomentDraftMediaGrid$2$1$1.onDragCancel(draftMedia);
        }
    }
}
