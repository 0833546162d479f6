/*
 * Caches six composable lambdas for the update dialog's button labels: later, update now twice, go
 * to settings, retry and cancel. Both update-now entries use the same string resource. Each lambda
 * is created once in a static field and returned by its getter, and each public invoke method
 * forwards to a private impl. Every impl repeats one pattern: it decides from $changed and the
 * composer whether to draw, then either skips the group or emits a single Text with the string
 * resource and default styling.
 */
package com.quanolor.aioachat.update;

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

public final class ComposableSingletons$UpdateDialogKt {
    public static final ComposableSingletons$UpdateDialogKt INSTANCE = new ComposableSingletons$UpdateDialogKt();
    /**
     * Kept in static fields so the same lambda objects are reused for every composition; each has
     * its own fixed key and kind byte.
     */
    private static Function3 laterButtonContentLambda = new ComposableLambda(216968365, false, new ActionBlock((byte) 20));
    /**
     * Separate from updateNowButtonContentLambda even though both show the same text; the two have
     * different keys and are distinct objects, so one cannot stand in for the other.
     */
    private static Function3 updateNowAlternateContentLambda = new ComposableLambda(-1611874207, false, new ActionBlock((byte) 21));
    private static Function3 updateNowButtonContentLambda = new ComposableLambda(919850570, false, new ActionBlock((byte) 22));
    private static Function3 goSettingsButtonContentLambda = new ComposableLambda(2042129769, false, new ActionBlock((byte) 23));
    private static Function3 retryButtonContentLambda = new ComposableLambda(1763570558, false, new ActionBlock((byte) 24));
    private static Function3 cancelButtonContentLambda = new ComposableLambda(-786459751, false, new ActionBlock((byte) 25));

    /**
     * Forwards straight to cancelButtonContentImpl; the other invoke methods below do the same for
     * their own labels.
     */
    public static UnitValue invokeCancelButtonContent(ContentScope it, UiComposer $composer, int $changed) {
        return cancelButtonContentImpl(it, $composer, $changed);
    }

    public static UnitValue invokeUpdateNowAlternateContent(ContentScope it, UiComposer $composer, int $changed) {
        return updateNowAlternateContentImpl(it, $composer, $changed);
    }

    public static UnitValue invokeGoSettingsButtonContent(ContentScope it, UiComposer $composer, int $changed) {
        return goSettingsButtonContentImpl(it, $composer, $changed);
    }

    public static UnitValue invokeLaterButtonContent(ContentScope it, UiComposer $composer, int $changed) {
        return laterButtonContentImpl(it, $composer, $changed);
    }

    public static UnitValue invokeUpdateNowButtonContent(ContentScope it, UiComposer $composer, int $changed) {
        return updateNowButtonContentImpl(it, $composer, $changed);
    }

    public static UnitValue invokeRetryButtonContent(ContentScope it, UiComposer $composer, int $changed) {
        return retryButtonContentImpl(it, $composer, $changed);
    }

    /**
     * Change check: dirty stays true unless $changed masked with 17 equals 16, and shouldExecute
     * weighs that together with the low bit of $changed. When it refuses, skipToGroupEnd keeps
     * what the group drew last time. Otherwise the retry string is shown, with every optional Text
     * argument left at its default.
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
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.update_dialog_retry), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same skip-or-draw steps, here for the go-to-settings label.
     */
    private static final UnitValue goSettingsButtonContentImpl(ContentScope it, UiComposer $composer, int $changed) {
        boolean dirty = true;
        if (($changed & 17) == 16) {
            dirty = false;
        }
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (!composerImpl.shouldExecute($changed & 1, dirty)) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.update_dialog_go_settings), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same skip-or-draw steps, here for the later label.
     */
    private static final UnitValue laterButtonContentImpl(ContentScope it, UiComposer $composer, int $changed) {
        boolean dirty = true;
        if (($changed & 17) == 16) {
            dirty = false;
        }
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (!composerImpl.shouldExecute($changed & 1, dirty)) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.update_dialog_later), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Draws update_dialog_update_now. updateNowAlternateContentImpl draws the same resource, so
     * changing that string changes both buttons.
     */
    private static final UnitValue updateNowButtonContentImpl(ContentScope it, UiComposer $composer, int $changed) {
        boolean dirty = true;
        if (($changed & 17) == 16) {
            dirty = false;
        }
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (!composerImpl.shouldExecute($changed & 1, dirty)) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.update_dialog_update_now), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Matches updateNowButtonContentImpl step for step; it differs only in being reached through
     * its own lambda and invoke method.
     */
    private static final UnitValue updateNowAlternateContentImpl(ContentScope it, UiComposer $composer, int $changed) {
        boolean dirty = true;
        if (($changed & 17) == 16) {
            dirty = false;
        }
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (!composerImpl.shouldExecute($changed & 1, dirty)) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.update_dialog_update_now), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Same skip-or-draw steps, here for the cancel label.
     */
    private static final UnitValue cancelButtonContentImpl(ContentScope it, UiComposer $composer, int $changed) {
        boolean dirty = true;
        if (($changed & 17) == 16) {
            dirty = false;
        }
        UiComposerImpl composerImpl = (UiComposerImpl) $composer;
        if (!composerImpl.shouldExecute($changed & 1, dirty)) {
            composerImpl.skipToGroupEnd();
        } else {
            TextKt.Text(StringResources.stringResource(composerImpl, R.string.update_dialog_cancel), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * The getters return the shared cached instances rather than building new lambdas on each
     * call.
     */
    public final Function3 getCancelButtonContentLambda() {
        return cancelButtonContentLambda;
    }

    public final Function3 getRetryButtonContentLambda() {
        return retryButtonContentLambda;
    }

    public final Function3 getGoSettingsButtonContentLambda() {
        return goSettingsButtonContentLambda;
    }

    public final Function3 getLaterButtonContentLambda() {
        return laterButtonContentLambda;
    }

    public final Function3 getUpdateNowAlternateContentLambda() {
        return updateNowAlternateContentLambda;
    }

    public final Function3 getUpdateNowButtonContentLambda() {
        return updateNowButtonContentLambda;
    }
}
