/*
 * Holds three keyed composable lambdas for onboarding form labels, built once when the class loads
 * and handed out through the getters. Each public compose method calls one private body. That body
 * checks the change flags, then either emits a single text from a string resource or skips its
 * group, and returns UnitValue.INSTANCE either way. The username and invitation code bodies take
 * only a composer, while the link-existing body also receives a ButtonContentScope and so tests a
 * different flag mask.
 */
package com.quanolor.aioachat.ui.onboarding;

import com.quanolor.aioachat.R;

import kotlin.jvm.functions.Function3;

import unnamed.ButtonContentScope;
import unnamed.ContentLambdaGroup;
import unnamed.KeyedComposableLambda;
import unnamed.LabelLambdaGroup;
import unnamed.ResourceStrings;
import unnamed.RowContentLambdaGroup;
import unnamed.TextComposables;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;
import unnamed.cv0;

public final class ComposableSingletons$OnboardingRegisterFormKt {
    public static final ComposableSingletons$OnboardingRegisterFormKt INSTANCE;
    private static cv0 _lambda$_953860681;
    private static cv0 lambda$1550739182;
    private static Function3 _lambda$_305853094;

    static {
        INSTANCE = new ComposableSingletons$OnboardingRegisterFormKt();
        LabelLambdaGroup usernameLabel = new LabelLambdaGroup((byte) 29);
        _lambda$_953860681 = new KeyedComposableLambda(-953860681, false, usernameLabel);
        ContentLambdaGroup invitationLabel = new ContentLambdaGroup((byte) 0);
        lambda$1550739182 = new KeyedComposableLambda(1550739182, false, invitationLabel);
        _lambda$_305853094 = new KeyedComposableLambda(-305853094, false, new RowContentLambdaGroup((byte) 7));
    }

    public static UnitValue composeLinkExistingLabel(ButtonContentScope composable, UiComposer composer, int changed) {
        return lambda__305853094$lambda$0(composable, composer, changed);
    }

    public static UnitValue composeUsernameLabel(UiComposer composer, int changed) {
        return lambda__953860681$lambda$0(composer, changed);
    }

    public static UnitValue composeInvitationCodeLabel(UiComposer composer, int changed) {
        return lambda_1550739182$lambda$0(composer, changed);
    }

    private static final UnitValue lambda_1550739182$lambda$0(UiComposer composer, int $changed) {
        // shouldRun is false only when the two low bits of $changed equal 2: $changed 2 gives
        // false, while 0, 1 or 3 give true.
        boolean shouldRun = ($changed & 3) != 2;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldCompose($changed & 1, shouldRun)) {
            TextComposables.text(ResourceStrings.get(composerImpl, R.string.s_invitation_code_a8e3e28d), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 0x3FFFE);
        } else {
            // When shouldCompose returns false, no text is emitted and the group is skipped, but
            // UnitValue.INSTANCE is still returned.
            composerImpl.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__305853094$lambda$0(ButtonContentScope $this$WafclButton, UiComposer composer, int $changed) {
        // With a scope parameter the mask is 0x11: $changed 16 gives 16 and so false, while 17
        // gives 17 and so true.
        boolean shouldRun = ($changed & 0x11) != 16;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldCompose($changed & 1, shouldRun)) {
            TextComposables.text(ResourceStrings.get(composerImpl, R.string.android_link_existing), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 0x3FFFE);
        } else {
            composerImpl.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__953860681$lambda$0(UiComposer composer, int $changed) {
        boolean shouldRun = ($changed & 3) != 2;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        if (composerImpl.shouldCompose($changed & 1, shouldRun)) {
            TextComposables.text(ResourceStrings.get(composerImpl, R.string.s_username_a1aaf352), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 0x3FFFE);
        } else {
            composerImpl.skipGroup();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Getters return the fields set in the static block, so every call yields the same instance.
     */
    public final Function3 getLambda$_305853094$app() {
        return _lambda$_305853094;
    }

    public final cv0 getLambda$_953860681$app() {
        return _lambda$_953860681;
    }

    public final cv0 getLambda$1550739182$app() {
        return lambda$1550739182;
    }
}
