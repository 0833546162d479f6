/*
 * Adapts the two-argument cv0 callback to the starred drawer's close-on-fling handler, passing the
 * stored onDrag with the j82 and Float arguments.
 */
package com.quanolor.aioachat.ui.conversation;

import kotlin.jvm.functions.Function1;

import unnamed.cv0;
import unnamed.j82;

public final class StarredDrawerDragAdapter implements cv0 {
    public final Function1 onDrag;

    public StarredDrawerDragAdapter(Function1 function1) {
        onDrag = function1;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return StarredDrawerKt$StarredDrawerHost$3$3$1.closeDrawerOnFling(onDrag, (j82) object, (Float) object2);
    }
}
