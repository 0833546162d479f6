/*
 * Adapts a double-tap on the image page to a one-argument function. It captures the callback,
 * coroutine scope, scale and offset holders and page state at construction. On invoke it casts the
 * argument to TapPosition and forwards everything to onDoubleTap.
 */
package com.quanolor.aioachat.ui.preview;

import kotlin.jvm.functions.Function1;

import unnamed.ActionCallback;
import unnamed.MutableValue;
import unnamed.PageState;
import unnamed.TapPosition;
import unnamed.TaskScope;

public final class DoubleTapHandler implements Function1 {
    public final ActionCallback callback;
    public final TaskScope coroutineScope;
    public final MutableValue scale;
    public final MutableValue offset;
    public final PageState path;

    public DoubleTapHandler(ActionCallback callback, TaskScope coroutineScope, MutableValue scale, MutableValue offset, PageState path) {
        this.callback = callback;
        this.coroutineScope = coroutineScope;
        this.scale = scale;
        this.offset = offset;
        this.path = path;
    }

    @Override
    public final Object invoke(Object p0) {
        // Any argument that is not a TapPosition throws ClassCastException here.
        return MediaViewerPageKt$MediaViewerImagePage$4$1.onDoubleTap(callback, coroutineScope, scale, offset, path, (TapPosition) p0);
    }
}
