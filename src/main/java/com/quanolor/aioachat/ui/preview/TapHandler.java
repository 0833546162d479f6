/*
 * One tap-gesture function whose behavior is chosen by kind, on either the image or the video
 * viewer page. Kinds 0 and 1 send long-press and tap on the image page to their handlers. Kind 2
 * sends a long-press on the video page. Any other kind toggles the video controller.
 */
package com.quanolor.aioachat.ui.preview;

import kotlin.jvm.functions.Function1;

import unnamed.ActionCallback;
import unnamed.MutableValue;
import unnamed.TapPosition;

public final class TapHandler implements Function1 {

    /**
     * Selects the branch in invoke and decides what type target must have.
     */
    public final byte kind;
    public final ActionCallback callback;
    /**
     * An ActionCallback for kinds 0, 1 and 2, and a MutableValue for every other kind. A mismatch
     * fails with ClassCastException in invoke.
     */
    public final Object target;

    public TapHandler(ActionCallback callback, Object target, byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final Object invoke(Object event) {
        switch (kind) {
            case 0: {
                ActionCallback onToggleChrome = (ActionCallback) target;
                TapPosition p0 = (TapPosition) event;
                return MediaViewerPageKt$MediaViewerImagePage$4$1.onLongPress(callback, onToggleChrome, p0);
            }
            case 1: {
                ActionCallback onToggleChrome = (ActionCallback) target;
                TapPosition p0 = (TapPosition) event;
                return MediaViewerPageKt$MediaViewerImagePage$4$1.onTap(callback, onToggleChrome, p0);
            }
            case 2: {
                ActionCallback onToggleChrome = (ActionCallback) target;
                TapPosition p0 = (TapPosition) event;
                return MediaViewerScreenKt$MediaViewerVideoPage$1$4$1.interactAndLongPress(callback, onToggleChrome, p0);
            }
            // Every kind above 2, not only 3, lands here and treats target as the
            // controller-visibility holder.
            default: {
                MutableValue controllerUiVisible = (MutableValue) target;
                TapPosition p0 = (TapPosition) event;
                return MediaViewerScreenKt$MediaViewerVideoPage$1$4$1.interactAndToggleController(callback, controllerUiVisible, p0);
            }
        }
    }
}
