/*
 * Caches one composable lambda for the retry-translation button label, built once in a static
 * field and handed out by its getter. invokeRetryButtonContent renders the same label directly
 * through retryButtonContentImpl.
 */
package com.quanolor.aioachat.ui.translation;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;

import unnamed.ComposableLambda;
import unnamed.ContentScope;
import unnamed.StringResources;
import unnamed.TextBlock;
import unnamed.TextKt;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$AutoTranslationLineKt {
    public static final ComposableSingletons$AutoTranslationLineKt INSTANCE = new ComposableSingletons$AutoTranslationLineKt();
    private static Function3 retryButtonContentLambda = new ComposableLambda(476668581, false, new TextBlock((byte) 5));

    public static UnitValue invokeRetryButtonContent(ContentScope it, UiComposer $composer, int $changed) {
        return retryButtonContentImpl(it, $composer, $changed);
    }

    /**
     * dirty stays true unless the masked bits of $changed equal 16. shouldExecute then chooses
     * between skipToGroupEnd, which keeps the earlier output, and drawing the string resource as
     * Text with default styling.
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
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.s_retry_translation_979b0db3), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    public final Function3 getRetryButtonContentLambda() {
        return retryButtonContentLambda;
    }
}
