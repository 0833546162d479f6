/*
 * Caches the update and retry button labels of the client version gate as two composable lambdas
 * held in static fields. The getters hand them out, and the invoke methods render each label
 * directly through its impl method. That impl either skips or draws a string resource as Text.
 */
package com.quanolor.aioachat.update;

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

public final class ComposableSingletons$ClientVersionGateKt {
    public static final ComposableSingletons$ClientVersionGateKt INSTANCE = new ComposableSingletons$ClientVersionGateKt();
    /**
     * Created once at class load with fixed keys, so all callers share these instances.
     */
    private static Function3 updateButtonContentLambda = new ComposableLambda(1673700104, false, new TextBlock((byte) 22));
    private static Function3 retryButtonContentLambda = new ComposableLambda(-1388726548, false, new TextBlock((byte) 23));

    /**
     * Only forwards to the private impl, so code outside the class can render the label without
     * going through the cached lambda.
     */
    public static UnitValue invokeUpdateButtonContent(ContentScope it, UiComposer $composer, int $changed) {
        return updateButtonContentImpl(it, $composer, $changed);
    }

    public static UnitValue invokeRetryButtonContent(ContentScope it, UiComposer $composer, int $changed) {
        return retryButtonContentImpl(it, $composer, $changed);
    }

    /**
     * dirty is false only when the masked bits of $changed equal 16. shouldExecute then chooses
     * between skipToGroupEnd, which keeps the prior output, and a Text call that leaves every
     * style argument at its default.
     */
    private static final UnitValue updateButtonContentImpl(ContentScope it, UiComposer $composer, int $changed) {
        boolean dirty = true;
        if (($changed & 17) == 16) {
            dirty = false;
        }
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (!composerImpl.shouldExecute($changed & 1, dirty)) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.version_gate_update), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same flow with the retry string; the two impls differ only in the resource they draw.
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
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.version_gate_retry), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    public final Function3 getRetryButtonContentLambda() {
        return retryButtonContentLambda;
    }

    public final Function3 getUpdateButtonContentLambda() {
        return updateButtonContentLambda;
    }
}
