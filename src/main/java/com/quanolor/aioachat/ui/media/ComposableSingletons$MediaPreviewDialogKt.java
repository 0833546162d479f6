/*
 * Supplies the content lambdas for three text buttons of the media preview dialog: open file,
 * previous and next. Each is a ComposableLambdaImpl around a MediaRouter with its own byte, built
 * once in the static initializer and returned by a getter. The public static methods forward to
 * private bodies that check the receiver, ask the composer whether to run, and then either emit
 * one text from a string resource or skip the group.
 */
package com.quanolor.aioachat.ui.media;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ComposableLambdaImpl;
import unnamed.ComposerImpl;
import unnamed.ContentScope;
import unnamed.MediaRouter;
import unnamed.StringResourcesKt;
import unnamed.TextKt;
import unnamed.UiComposer;
import unnamed.UnitValue;

public final class ComposableSingletons$MediaPreviewDialogKt {
    public static final ComposableSingletons$MediaPreviewDialogKt INSTANCE = new ComposableSingletons$MediaPreviewDialogKt();
    private static Function3 openFileButtonLambda;
    private static Function3 nextButtonLambda;
    private static Function3 previousButtonLambda;

    static {
        MediaRouter openFileRouter = new MediaRouter((byte) 25);
        ComposableLambdaImpl composableLambdaImpl = new ComposableLambdaImpl(-803827035, false, openFileRouter);
        openFileButtonLambda = composableLambdaImpl;
        MediaRouter previousRouter = new MediaRouter((byte) 26);
        ComposableLambdaImpl composableLambdaImpl2 = new ComposableLambdaImpl(-391958978, false, previousRouter);
        previousButtonLambda = composableLambdaImpl2;
        MediaRouter nextRouter = new MediaRouter((byte) 27);
        ComposableLambdaImpl composableLambdaImpl3 = new ComposableLambdaImpl(543564149, false, nextRouter);
        nextButtonLambda = composableLambdaImpl3;
    }

    /**
     * Getters return the same instance on every call, since each field is written only in the
     * static initializer.
     */
    public final Function3 getOpenFileButtonLambda() {
        return openFileButtonLambda;
    }

    public final Function3 getPreviousButtonLambda() {
        return previousButtonLambda;
    }

    public final Function3 getNextButtonLambda() {
        return nextButtonLambda;
    }

    /**
     * Public forwarder to the private body; all three forwarders share the receiver, composer and
     * flags signature.
     */
    public static UnitValue openFileButton$lambda$6(ContentScope contentScope, UiComposer obj, int i) {
        return openFileButton$lambda$6$lambda$5(contentScope, obj, i);
    }

    public static UnitValue previousButton$lambda$8(ContentScope contentScope, UiComposer obj, int i) {
        return previousButton$lambda$8$lambda$7(contentScope, obj, i);
    }

    public static UnitValue nextButton$lambda$10(ContentScope contentScope, UiComposer obj, int i) {
        return nextButton$lambda$10$lambda$9(contentScope, obj, i);
    }

    /**
     * checkNotNullParameter throws if the TextButton receiver is null, before the composer is
     * touched.
     */
    private static final UnitValue openFileButton$lambda$6$lambda$5(ContentScope TextButton, UiComposer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        // shouldExecute gets bit 0 of $changed and whether $changed & 17 differs from 16; when it
        // returns false, skipToGroupEnd replaces the text.
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 17) != 16)) {
            // Only the resolved string and the composer are passed with real values; the other
            // Text arguments are zero, null or false.
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.media_open_file), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same checks as the open file body, emitting the media_previous string.
     */
    private static final UnitValue previousButton$lambda$8$lambda$7(ContentScope TextButton, UiComposer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 17) != 16)) {
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.media_previous), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same checks again, emitting the media_next string; the three bodies differ only in the
     * resource id.
     */
    private static final UnitValue nextButton$lambda$10$lambda$9(ContentScope TextButton, UiComposer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(TextButton, "$this$TextButton");
        if (((ComposerImpl) $composer).shouldExecute($changed & 1, ($changed & 17) != 16)) {
            TextKt.Text(StringResourcesKt.stringResource((ComposerImpl) $composer, R.string.media_next), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, (ComposerImpl) $composer, 0, 0, 262142);
        } else {
            ((ComposerImpl) $composer).skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
