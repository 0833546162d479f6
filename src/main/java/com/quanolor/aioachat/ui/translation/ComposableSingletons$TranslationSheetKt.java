/*
 * Caches two composable lambdas, for the retry and close buttons of the translation sheet, in
 * static fields created when the class loads. The getters return them, and the invoke methods
 * render each label through its private impl. Both impls share one pattern: a change check, then
 * either a skip or a single Text call.
 */
package com.quanolor.aioachat.ui.translation;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;

import unnamed.ActionBlock;
import unnamed.ComposableLambda;
import unnamed.ContentScope;
import unnamed.StringResources;
import unnamed.TextKt;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$TranslationSheetKt {
    public static final ComposableSingletons$TranslationSheetKt INSTANCE = new ComposableSingletons$TranslationSheetKt();
    /**
     * Each lambda is built once with a fixed key, so every caller of the getters gets the same
     * instance.
     */
    private static Function3 retryButtonContentLambda = new ComposableLambda(353046082, false, new ActionBlock((byte) 18));
    private static Function3 closeButtonContentLambda = new ComposableLambda(-2074265252, false, new ActionBlock((byte) 19));

    public static UnitValue invokeCloseButtonContent(ContentScope it, UiComposer $composer, int $changed) {
        return closeButtonContentImpl(it, $composer, $changed);
    }

    public static UnitValue invokeRetryButtonContent(ContentScope it, UiComposer $composer, int $changed) {
        return retryButtonContentImpl(it, $composer, $changed);
    }

    /**
     * dirty stays true unless the masked bits of $changed equal 16. When shouldExecute refuses,
     * skipToGroupEnd leaves the earlier output in place instead of drawing it again.
     */
    private static final UnitValue retryButtonContentImpl(ContentScope it, UiComposer $composer, int $changed) {
        boolean dirty = true;
        if (($changed & 17) == 16) {
            dirty = false;
        }
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (!composerImpl.shouldExecute($changed & 1, dirty)) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.translation_sheet_retry), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same flow as the retry label but with the close string; the two impls are separate copies,
     * so a change to one does not reach the other.
     */
    private static final UnitValue closeButtonContentImpl(ContentScope it, UiComposer $composer, int $changed) {
        boolean dirty = true;
        if (($changed & 17) == 16) {
            dirty = false;
        }
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (!composerImpl.shouldExecute($changed & 1, dirty)) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.translation_sheet_close), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    public final Function3 getCloseButtonContentLambda() {
        return closeButtonContentLambda;
    }

    public final Function3 getRetryButtonContentLambda() {
        return retryButtonContentLambda;
    }
}
