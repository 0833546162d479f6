/*
 * One Function1 class serves two callbacks, chosen by kind. Kind 0 passes an mc argument to the
 * swipe row's settle offset update with a kr1 target. Any other kind passes an iy1 to the starred
 * drawer's close-on-tap with a Function1 target.
 */
package com.quanolor.aioachat.ui.conversation;

import kotlin.jvm.functions.Function1;

import unnamed.iy1;
import unnamed.kr1;
import unnamed.mc;

public final class DispatchFunction implements Function1 {
    public final byte kind;
    public final Object target;

    public DispatchFunction(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        byte kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 0:
                return ConversationSwipeRowKt$ConversationSwipeRow$settle$1.updateOffsetFromAnimation(
                        (kr1) target, (mc) arg);
            default:
                return StarredDrawerKt$StarredDrawerHost$3$4$1$1.closeDrawerOnTap(
                        (Function1) target, (iy1) arg);
        }
    }
}
