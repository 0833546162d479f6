/*
 * Creates three content lambdas for the moments screen: the load more button text and the copy and
 * favorite labels. The static initializer builds each one once, load more from a MomentRouter and
 * the two labels from LabelRouters, and getters return the shared instances. The button body has a
 * ContentScope receiver and gates on $changed & 17, while the labels have none and gate on
 * $changed & 3.
 */
package com.quanolor.aioachat.ui.moments;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ComposableLambdaImpl;
import unnamed.ComposerImpl;
import unnamed.ContentScope;
import unnamed.LabelRouter;
import unnamed.MomentRouter;
import unnamed.StringResourcesKt;
import unnamed.SuspendFunction2;
import unnamed.TextKt;
import unnamed.UiComposer;
import unnamed.UnitValue;

public final class ComposableSingletons$MomentsScreenKt {
    public static final ComposableSingletons$MomentsScreenKt INSTANCE = new ComposableSingletons$MomentsScreenKt();
    /**
     * Label lambdas are SuspendFunction2 values that take only the composer and flags.
     */
    private static SuspendFunction2 copyLabelLambda;
    private static Function3 loadMoreButtonLambda;
    private static SuspendFunction2 favoriteLabelLambda;

    static {
        // Each field is assigned only in this block, so getters always return the instance made
        // here.
        MomentRouter loadMoreRouter = new MomentRouter((byte) 6);
        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(1319865064, false, loadMoreRouter);
        loadMoreButtonLambda = composableLambdaImpl;
        LabelRouter copyRouter = new LabelRouter((byte) 27);
        ComposableLambdaImpl composableLambdaImpl2 = new ComposableLambdaImpl(-1325275267, false, copyRouter);
        copyLabelLambda = composableLambdaImpl2;
        LabelRouter favoriteRouter = new LabelRouter((byte) 28);
        ComposableLambdaImpl composableLambdaImpl3 = new ComposableLambdaImpl(843593204, false, favoriteRouter);
        favoriteLabelLambda = composableLambdaImpl3;
    }

    public final Function3 getLoadMoreButtonLambda() {
        return loadMoreButtonLambda;
    }

    public final SuspendFunction2 getCopyLabelLambda() {
        return copyLabelLambda;
    }

    public final SuspendFunction2 getFavoriteLabelLambda() {
        return favoriteLabelLambda;
    }

    /**
     * Public forwarder with the receiver, composer and flags signature of the Function3 field.
     */
    public static UnitValue loadMoreButton$lambda$1(ContentScope contentScope, UiComposer obj, int i) {
        return loadMoreButton$lambda$1$lambda$0(contentScope, obj, i);
    }

    public static UnitValue copyLabel$lambda$3(UiComposer obj, int i) {
        return copyLabel$lambda$3$lambda$2(obj, i);
    }

    public static UnitValue favoriteLabel$lambda$5(UiComposer obj, int i) {
        return favoriteLabel$lambda$5$lambda$4(obj, i);
    }

    /**
     * Throws on a null receiver, then emits moments_load_more only when shouldExecute agrees;
     * otherwise skipToGroupEnd is called.
     */
    private static final UnitValue loadMoreButton$lambda$1$lambda$0(ContentScope TextButton, UiComposer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 17) != 16)) {
            // Only the resolved string and the composer carry values; the rest of the Text
            // arguments are zero, null or false.
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.moments_load_more), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * For $changed 2 the test passes 0 and false, and for 3 it passes 1 and true, since only bits
     * 0 and 1 are looked at.
     */
    private static final UnitValue copyLabel$lambda$3$lambda$2(UiComposer $composer, int $changed) {
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.moments_copy), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same as the copy body, with the moments_favorite string.
     */
    private static final UnitValue favoriteLabel$lambda$5$lambda$4(UiComposer $composer, int $changed) {
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.moments_favorite), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
