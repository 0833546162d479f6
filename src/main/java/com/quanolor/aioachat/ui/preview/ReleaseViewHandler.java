/*
 * Release handler given to hostView, which casts its argument to PreviewHostWebView and releases
 * it.
 */
package com.quanolor.aioachat.ui.preview;

import kotlin.jvm.functions.Function1;

public final class ReleaseViewHandler implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return PreviewWebContentKt.releaseWebView((PreviewHostWebView) p0);
    }
}
