/*
 * Builds four content lambdas for the moment compose screen: the back and delete button texts and
 * two field labels for a link's URL and title. Each is created once in the static initializer from
 * a MomentRouter or LabelRouter with its own byte and handed out by a getter. The button bodies
 * take a ContentScope receiver and gate on $changed & 17, while the label bodies take only the
 * composer and gate on $changed & 3.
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
import unnamed.ThemeColors;
import unnamed.UiComposer;
import unnamed.UnitValue;

public final class ComposableSingletons$MomentComposeScreenKt {
    public static final ComposableSingletons$MomentComposeScreenKt INSTANCE = new ComposableSingletons$MomentComposeScreenKt();
    private static Function3 backButtonLambda;
    private static Function3 deleteButtonLambda;
    /**
     * The label lambdas are two-argument functions, unlike the three-argument button lambdas
     * above.
     */
    private static SuspendFunction2 linkUrlLabelLambda;
    private static SuspendFunction2 linkTitleLabelLambda;

    static {
        // Each field is written only here, so every getter call returns the same instance.
        MomentRouter backRouter = new MomentRouter((byte) 4);
        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(2052218321, false, backRouter);
        backButtonLambda = composableLambdaImpl;
        MomentRouter deleteRouter = new MomentRouter((byte) 5);
        ComposableLambdaImpl composableLambdaImpl2 = new ComposableLambdaImpl(-106577976, false, deleteRouter);
        deleteButtonLambda = composableLambdaImpl2;
        LabelRouter linkUrlRouter = new LabelRouter((byte) 25);
        ComposableLambdaImpl composableLambdaImpl3 = new ComposableLambdaImpl(-178925740, false, linkUrlRouter);
        linkUrlLabelLambda = composableLambdaImpl3;
        LabelRouter linkTitleRouter = new LabelRouter((byte) 26);
        ComposableLambdaImpl composableLambdaImpl4 = new ComposableLambdaImpl(1638640267, false, linkTitleRouter);
        linkTitleLabelLambda = composableLambdaImpl4;
    }

    public final Function3 getBackButtonLambda() {
        return backButtonLambda;
    }

    public final Function3 getDeleteButtonLambda() {
        return deleteButtonLambda;
    }

    public final SuspendFunction2 getLinkUrlLabelLambda() {
        return linkUrlLabelLambda;
    }

    public final SuspendFunction2 getLinkTitleLabelLambda() {
        return linkTitleLabelLambda;
    }

    /**
     * Public forwarders let code outside this class reach the private bodies.
     */
    public static UnitValue backButton$lambda$1(ContentScope contentScope, UiComposer obj, int i) {
        return backButton$lambda$1$lambda$0(contentScope, obj, i);
    }

    public static UnitValue deleteButton$lambda$3(ContentScope contentScope, UiComposer obj, int i) {
        return deleteButton$lambda$3$lambda$2(contentScope, obj, i);
    }

    /**
     * Two-argument forwarder matching the SuspendFunction2 type of the label fields.
     */
    public static UnitValue linkUrlLabel$lambda$5(UiComposer obj, int i) {
        return linkUrlLabel$lambda$5$lambda$4(obj, i);
    }

    public static UnitValue linkTitleLabel$lambda$7(UiComposer obj, int i) {
        return linkTitleLabel$lambda$7$lambda$6(obj, i);
    }

    /**
     * Checks the receiver, then runs the body only when shouldExecute agrees. For $changed 16 it
     * passes 0 and false, and for 17 it passes 1 and true.
     */
    private static final UnitValue backButton$lambda$1$lambda$0(ContentScope TextButton, UiComposer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 17) != 16)) {
            // Passes ThemeColors.PRIMARY as the third Text argument with trailing integers 384 and
            // 262138, where the label bodies pass 0L, 0 and 262142. The delete body uses the same
            // values.
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.moments_back), null, ThemeColors.PRIMARY, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 384, 0, 262138);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Identical to the back body except for the moments_delete string.
     */
    private static final UnitValue deleteButton$lambda$3$lambda$2(ContentScope TextButton, UiComposer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 17) != 16)) {
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.moments_delete), null, ThemeColors.PRIMARY, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 384, 0, 262138);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * No receiver here, so the test is $changed & 3 against 2: $changed 2 passes 0 and false, and
     * 3 passes 1 and true.
     */
    private static final UnitValue linkUrlLabel$lambda$5$lambda$4(UiComposer $composer, int $changed) {
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.moments_link_url), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same as the URL label body, with the moments_link_title_label string.
     */
    private static final UnitValue linkTitleLabel$lambda$7$lambda$6(UiComposer $composer, int $changed) {
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.moments_link_title_label), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
