/*
 * Sends a PointerEvent to one of four handlers chosen by the kind byte and returns that handler's
 * result unchanged.
 */
package com.quanolor.aioachat.ui.moments;

import kotlin.jvm.functions.Function1;

import unnamed.PointerEvent;

public final class MomentActionRouter implements Function1 {
    public final byte kind;

    public MomentActionRouter(byte b) {
        this.kind = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // 0 goes to the audience screen handler, 1 and 2 go to the compose screen handlers, and
        // any other value goes to the link editor. An argument that is not a PointerEvent fails
        // the cast.
        switch (this.kind) {
            case 0:
                return MomentAudienceScreenKt$MomentAudienceScreen$2$1.onPointerEvent((PointerEvent) obj);
            case 1:
                return MomentComposeScreenKt$MomentComposeScreen$2$1.ignorePointerEvent((PointerEvent) obj);
            case 2:
                return MomentComposeScreenKt$MomentComposeScreen$3$6$2$1.ignorePointerEvent((PointerEvent) obj);
            default:
                return MomentComposeScreenKt$MomentLinkEditor$1$1.ignorePointerEvent((PointerEvent) obj);
        }
    }
}
