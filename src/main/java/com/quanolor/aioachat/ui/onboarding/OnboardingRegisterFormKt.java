/*
 * Draws the registration form as one scrolling column: a shield icon, a title, an explanation,
 * username and invite-code fields, an optional error line, a submit button, a registration-keys
 * link and a footnote. All values come from RegisterFormState, and every user action is passed
 * back through the five callbacks. The function packs the change status of each parameter into the
 * changed bit field and skips its body when nothing changed. It then registers a restart block so
 * the composer can call it again with the same arguments. renderButtonLabel supplies the submit
 * button's content, switching between a spinner and a text label.
 */
package com.quanolor.aioachat.ui.onboarding;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AioaThemeKt;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;

import kotlin.jvm.functions.Function1;

import unnamed.ActionCallback;
import unnamed.AlignValue;
import unnamed.Alignments;
import unnamed.ButtonContentScope;
import unnamed.ButtonDefaultSet;
import unnamed.ButtonPalette;
import unnamed.ButtonStyle;
import unnamed.Buttons;
import unnamed.ChangedFlags;
import unnamed.ColorLocals;
import unnamed.ColorPalette;
import unnamed.ColorValues;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposeSession;
import unnamed.CoroutineErrors;
import unnamed.CrossAlignment;
import unnamed.FieldColors;
import unnamed.KeyboardSettings;
import unnamed.LambdaFactory;
import unnamed.LayoutPresets;
import unnamed.LocalKey;
import unnamed.LocalValueMap;
import unnamed.ModifierElement;
import unnamed.ModifierExtensions;
import unnamed.ModifierMaterializer;
import unnamed.ModifierRoot;
import unnamed.NodeConstructors;
import unnamed.NodeSetters;
import unnamed.NodeUpdater;
import unnamed.PaddingModifiers;
import unnamed.ProgressIndicators;
import unnamed.RememberScope;
import unnamed.RestartLambda;
import unnamed.RestartScope;
import unnamed.ScrollModifiers;
import unnamed.SpacedArrangement;
import unnamed.StateLambda;
import unnamed.StringResources;
import unnamed.TaggedFactory;
import unnamed.TextComposables;
import unnamed.TextFields;
import unnamed.TextStyleSpec;
import unnamed.TypeScale;
import unnamed.TypeScaleLocals;
import unnamed.UiComposer;
import unnamed.UnitValue;

public final class OnboardingRegisterFormKt {

    /**
     * Each parameter owns a three-bit slot in changed and flags: state at bits 1-2, onUsername at
     * 0x30, onInviteCode at 0x180, onSubmit at 0xc00, onRegistrationKeys at 0x6000. Bit 0 is set
     * by the restart path.
     */
    public static final void OnboardingRegisterForm(RegisterFormState state, Function1 onUsername, Function1 onInviteCode, ActionCallback onSubmit, ActionCallback onRegistrationKeys, UiComposer uiComposer, final int changed) {
        ComposeSession composer;
        ModifierElement fill;
        RememberScope remember;
        String stringResource;
        TextStyleSpec textStyle;
        long unspecified;
        int flags;
        // getClass throws NullPointerException on a null argument, so all five parameters must be
        // non-null.
        state.getClass();
        onUsername.getClass();
        onInviteCode.getClass();
        onSubmit.getClass();
        onRegistrationKeys.getClass();
        composer = (ComposeSession) uiComposer;
        composer.startRestartGroup(-1167934681);
        // A slot left at zero by the caller is filled here: 4 (or its shifted equivalent) if the
        // composer sees a change, 2 if not. Bit 8 chooses an instance comparison for state instead
        // of an equality check.
        if ((changed & 6) == 0) {
            flags = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.changedInstance(onUsername) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.changedInstance(onInviteCode) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.changedInstance(onSubmit) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            flags |= composer.changedInstance(onRegistrationKeys) ? 16384 : 8192;
        }
        // The second argument is false only when every slot reads "unchanged": 2+16+128+1024+8192
        // = 9362 = 0x2492. Bit 0 is passed separately, so a forced restart can still run the body.
        if (composer.shouldExecute(flags & 1, (flags & 0x2493) != 9362)) {
            fill = ModifierExtensions.horizontal;
            // Fills the width, scrolls vertically with a remembered scroll state, applies the
            // standard preset, then pads 24 horizontally and 32 vertically. The padding comes last
            // in the chain.
            remember = PaddingModifiers.symmetric(LayoutPresets.applyTo(ScrollModifiers.scrollable(fill, ScrollModifiers.rememberState(composer), true), LayoutPresets.standard), 24.0F, 32.0F);
            CrossAlignment alignment = Alignments.columnAlignment;
            // Children are spaced 16 apart and aligned with columnAlignment.
            ColumnMeasurePolicy measurePolicy = ColumnLayout.measurePolicy(new SpacedArrangement(16.0F, true, new CoroutineErrors((byte) 2)), alignment, composer, 54);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            // The key hash and the local map are read before the node is opened, so the values
            // given to the setters below belong to this call's position.
            RememberScope nodeModifier = ModifierMaterializer.materialize(composer, remember);

            // Column node holding the whole form
            composer.startNode();
            // A layout node is created on first insertion. Later passes reuse the existing node,
            // and the setters below update it in both cases.
            if (composer.inserting) {
                composer.createNode(NodeConstructors.layoutNode);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, NodeSetters.measurePolicy, measurePolicy);
            NodeUpdater.set(composer, NodeSetters.localMap, localMap);
            NodeUpdater.set(composer, NodeSetters.compositeKeyHash, Integer.valueOf(keyHash));
            NodeUpdater.reconcile(composer, NodeSetters.nodeCheck);
            NodeUpdater.set(composer, NodeSetters.modifier, nodeModifier);
            AioaTheme theme = AioaTheme.INSTANCE;
            // The shield icon is 56 in size and tinted with the brand green.
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.LockShield, 56.0F, theme.getColors(composer, 6).getBrandGreen_0d7_KjU(), false, null, null, composer, 54, 56);
            stringResource = StringResources.get(composer, R.string.s_aioachat_9f4eff48);
            LocalKey typeScaleLocal = TypeScaleLocals.typeScale;
            textStyle = ((TypeScale) composer.consume(typeScaleLocal)).titleStyle;
            TextComposables.text(stringResource, null, theme.getColors(composer, 6).getChatListTitle_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066);
            stringResource = StringResources.get(composer, R.string.s_end_to_end_encrypted_the_server_cannot_r_aefb68e2);
            textStyle = ((TypeScale) composer.consume(typeScaleLocal)).bodyStyle;
            // The explanation line uses secondary color and body style, and AlignValue(3) sets its
            // text alignment. The title above it uses title style.
            TextComposables.text(stringResource, null, theme.getColors(composer, 6).getSettingsSecondary_0d7_KjU(), 0L, null, null, 0L, new AlignValue(3), 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 130042);

            // Shared colors of both text fields
            long brandGreen = theme.getColors(composer, 6).getBrandGreen_0d7_KjU();
            long brandGreen1 = theme.getColors(composer, 6).getBrandGreen_0d7_KjU();
            long titleColor = theme.getColors(composer, 6).getChatListTitle_0d7_KjU();
            long titleColor1 = theme.getColors(composer, 6).getChatListTitle_0d7_KjU();
            unspecified = ColorValues.unspecified;
            // Both text fields share this palette. Only the two title-color slots and the two
            // brand-green slots are set; every other slot stays ColorValues.unspecified.
            FieldColors colors = TaggedFactory.obtainCachedColors((ColorPalette) composer.consume(ColorLocals.palette), composer)
                    .withColors(titleColor, titleColor1, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, brandGreen1, unspecified,
                    null, brandGreen, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                    unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified);

            String username = state.getUsername();
            // Input is disabled while a submission is running, so the username cannot change
            // mid-request.
            boolean usernameEnabled = !state.getSubmitting();
            RememberScope usernameModifier = ModifierExtensions.fixedSizeOrNaN(fill, 48.0F, 0.0F, 2);
            ComposableSingletons$OnboardingRegisterFormKt singletons = ComposableSingletons$OnboardingRegisterFormKt.INSTANCE;
            // flags & 0x70 passes onUsername's change bits, which sit at 0x30, into the slot of
            // outlined's second argument, where onUsername is passed.
            TextFields.outlined(username, onUsername, usernameModifier, usernameEnabled, null, singletons.getLambda$_953860681$app(), null, null, false, null, null, null, true, 0, 0, null, colors, composer, flags & 0x70 | 0x180180, 12582912, 4063152);
            stringResource = StringResources.get(composer, R.string.s_2_32_characters_letters_numbers_and_unde_83a06333);
            textStyle = ((TypeScale) composer.consume(typeScaleLocal)).smallStyle;
            TextComposables.text(stringResource, null, theme.getColors(composer, 6).getSettingsSecondary_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066);

            String inviteCode = state.getInviteCode();
            boolean inviteEnabled = !state.getSubmitting();
            KeyboardSettings keyboardOptions = new KeyboardSettings(126);
            // Same layout as the username field, except for keyboard options. flags >> 3 moves
            // onInviteCode's bits from 0x180 down to 0x30, matching its position as the second
            // argument.
            TextFields.outlined(inviteCode, onInviteCode, ModifierExtensions.fixedSizeOrNaN(fill, 48.0F, 0.0F, 2), inviteEnabled, null, singletons.getLambda$1550739182$app(), null, null, false, null, keyboardOptions, null, true, 0, 0, null, colors, composer, flags >> 3 & 0x70 | 0x180180, 12779520, 4030384);
            Throwable error = state.getError();
            // The two branches use different replace-group keys, so showing or hiding the error
            // line swaps the group rather than updating it in place. A null error draws nothing.
            if (error == null) {
                composer.startReplaceGroup(1564325785);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1564325786);
                // The message text comes from onboardingRegisterErrorMessage and is drawn in
                // destructive red with small style.
                String errorText = OnboardingErrorsKt.onboardingRegisterErrorMessage(error, composer, 0);
                TextStyleSpec errorStyle = ((TypeScale) composer.consume(typeScaleLocal)).smallStyle;
                TextComposables.text(errorText, null, theme.getColors(composer, 6).getDestructiveRed_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 0, 0, 131066);
                composer.endGroup(false);
            }

            // Button enablement follows state.getCanSubmit() alone. Unlike the fields and the keys
            // link, it does not also check getSubmitting here.
            boolean canSubmit = state.getCanSubmit();
            ButtonDefaultSet all = ButtonStyle.defaults;
            ButtonPalette btnColor = ButtonStyle.colors(theme.getColors(composer, 6).getBrandGreen_0d7_KjU(), 0L, 0L, 0L, composer, 14);
            // The label content is built from state through LambdaFactory. flags >> 9 & 0xe moves
            // onSubmit's bits from 0xc00 to 0x6, the first-argument slot.
            Buttons.filled(onSubmit, ModifierExtensions.fixedSizeOrNaN(fill, 48.0F, 0.0F, 2), canSubmit, null, btnColor, null, null, null, LambdaFactory.create(1297113485, new StateLambda(state, (byte) 9), composer), composer, flags >> 9 & 0xe | 0x30000030, 488);
            // The keys link is disabled while submitting. flags >> 12 & 14 moves
            // onRegistrationKeys' bits from 0x6000 to the first-argument slot.
            Buttons.plain(onRegistrationKeys, null, !state.getSubmitting(), null, null, null, singletons.getLambda$_305853094$app(), composer, 805306368 | flags >> 12 & 14, 506);
            stringResource = StringResources.get(composer, R.string.android_registration_keys);
            textStyle = ((TypeScale) composer.consume(typeScaleLocal)).smallStyle;
            TextComposables.text(stringResource, null, theme.getColors(composer, 6).getSettingsSecondary_0d7_KjU(), 0L, null, null, 0L, new AlignValue(3), 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 130042);
            // Closes the column node opened by startNode. It is reached only on the executed
            // branch.
            composer.endGroup(true);
        } else {
            // With nothing changed, the previously drawn content is kept as it was.
            composer.skipToGroupEnd();
        }

        // A null scope means no restart is needed. Otherwise the block stores the same five
        // arguments and the original changed value, so the form can be redrawn without its caller.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RestartLambda(state, onUsername, onInviteCode, onSubmit, onRegistrationKeys, changed, (byte) 4);
        }
    }

    /**
     * Draws the submit button's content. While submitting it shows an 18-size circular progress
     * indicator with stroke 2 in on-brand green; otherwise it shows the register-and-log-in text.
     */
    private static final UnitValue renderButtonLabel(RegisterFormState state, ButtonContentScope scope, UiComposer uiComposer, final int changed) {
        scope.getClass();
        // Skips only when bit 0 is clear and bit 4 is set: changed = 16 skips, while 17 or 0 runs.
        boolean active = (changed & 17) != 16;
        ComposeSession composer = (ComposeSession) uiComposer;
        if (composer.shouldExecute(changed & 1, active)) {
            // Distinct group keys for the spinner and the text keep the two contents apart when
            // submitting flips.
            if (state.getSubmitting()) {
                composer.startReplaceGroup(487129169);
                long onBrandGreen = AioaThemeKt.getOnBrandGreen(AioaTheme.INSTANCE.getColors(composer, 6));
                ProgressIndicators.circular(ModifierExtensions.size(ModifierRoot.empty, 18.0F), onBrandGreen, 2.0F, 0L, 0, 0.0F, composer, 390, 56);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(487340248);
                TextComposables.text(StringResources.get(composer, R.string.s_register_and_log_in_259a79b3), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Re-enters the form with bit 0 set through ChangedFlags.update, marking the call as a
     * restart. The force argument is not used.
     */
    private static final UnitValue updateOnboardingRegisterForm(RegisterFormState state, Function1 onUsername, Function1 onInviteCode, ActionCallback onSubmit, ActionCallback onRegistrationKeys, int changed, UiComposer composer, int force) {
        OnboardingRegisterForm(state, onUsername, onInviteCode, onSubmit, onRegistrationKeys, composer, ChangedFlags.update(changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Public entry to renderButtonLabel for code outside this class.
     */
    public static UnitValue buttonLabelContent(RegisterFormState state, ButtonContentScope scope, UiComposer composer, int changed) {
        return renderButtonLabel(state, scope, composer, changed);
    }

    /**
     * Public entry to the restart path, with arguments in the order the restart lambda holds them.
     */
    public static UnitValue updateFormContent(RegisterFormState state, Function1 onUsername, Function1 onInviteCode, ActionCallback onSubmit, ActionCallback onRegistrationKeys, int changed, UiComposer composer, int force) {
        return updateOnboardingRegisterForm(state, onUsername, onInviteCode, onSubmit, onRegistrationKeys, changed, composer, force);
    }
}
