/*
 * Draws a horizontal divider line through DividerLines.horizontal with a fixed 1.0f value, plus
 * dark and light themed previews. AioaDivider packs change codes for its modifier, colour and
 * indent into one int. It defaults the colour to the theme's row separator and the indent to 0,
 * then pads the modifier by the indent before drawing. A restart block keeps the resolved colour;
 * the private lambdas re-enter with bit 0 of changed set, and the access$ methods forward to them.
 */
package com.quanolor.aioachat.design.components;

import com.quanolor.aioachat.design.AioaThemeKt;
import com.quanolor.aioachat.design.DSColors;

import unnamed.BaseModifier;
import unnamed.ChangedFlags;
import unnamed.DividerLines;
import unnamed.DividerRestartBlock;
import unnamed.PaddingModifiers;
import unnamed.PreviewRestartBlock;
import unnamed.RememberScope;
import unnamed.RestartScope;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class AioaDividerKt {
    public static final void AioaDivider_aM_cp0Q(RememberScope rememberScope, long j, float f, UiComposer uiComposer, final int changed, final int i) {
        int flags;
        long j2;
        RememberScope rememberScopeJ;
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        composer.startRestartGroup(1929381190);
        // Slots are modifier bits 1-2 (6), colour 4-5 (48) and indent 7-8 (384); bits 1, 2 and 4
        // of i mark each as omitted, and an omitted modifier gets 6 with no comparison.
        if ((i & 1) != 0) {
            flags = changed | 6;
        } else if ((changed & 6) == 0) {
            flags = changed | (composer.changed(rememberScope) ? 4 : 2);
        } else {
            flags = changed;
        }
        if ((changed & 48) == 0) {
            // The colour slot is 32 only when a passed colour differs; an omitted or unchanged
            // colour gives 16.
            flags |= ((i & 2) == 0 && composer.changedLong(j)) ? 32 : 16;
        }
        if ((i & 4) != 0) {
            flags |= 384;
        } else if ((changed & 384) == 0) {
            flags |= composer.changedFloat(f) ? 256 : 128;
        }
        // 146 is the sum of the three unchanged codes (2+16+128), so the second argument is false
        // only when all three are unchanged and bit 0 is clear.
        if (composer.shouldExecute(flags & 1, (flags & 147) != 146)) {
            composer.startDefaults();
            if ((changed & 1) == 0 || composer.getDefaultsInvalid()) {
                if ((i & 1) != 0) {
                    rememberScope = BaseModifier.INSTANCE;
                }
                if ((i & 2) != 0) {
                    // The default colour is read from the theme's DS colours; -113 is the
                    // complement of 112, which clears the whole colour slot, bits 4-6.
                    j2 = ((DSColors) composer.consume(AioaThemeKt.getLocalDsColors())).getRowSeparator_0d7_KjU();
                    flags &= -113;
                } else {
                    j2 = j;
                }
                if ((i & 4) != 0) {
                    // An omitted indent is 0, so the padding below is zero on every side.
                    f = 0.0f;
                }
            } else {
                // With bit 0 of changed set and valid defaults, the passed values stand; the
                // colour slot is still cleared when the colour was omitted.
                composer.skipToGroupEnd();
                if ((i & 2) != 0) {
                    flags &= -113;
                }
                j2 = j;
            }
            composer.endDefaults();
            // Only the first padding value is f and the other three are 0, so f=72 pads by 72 on
            // one side only.
            rememberScopeJ = PaddingModifiers.padding(rememberScope, f, 0.0f, 0.0f, 0.0f, 14);
            // Shifting left by 3 moves the colour slot from bits 4-6 to bits 7-9, the third slot
            // of horizontal, e.g. 32 becomes 256; 48 fills the second slot for the constant 1.0f.
            DividerLines.horizontal(rememberScopeJ, j2, 1.0f, composer, 48 | ((flags << 3) & 896), 0);
        } else {
            composer.skipToGroupEnd();
            // The passed colour is kept so the restart block still receives it when the body is
            // skipped.
            j2 = j;
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // Gets the modifier and indent as passed or defaulted and the resolved colour, with
            // the caller's original changed and i.
            restartScope.block = new DividerRestartBlock(f, changed, i, j2, rememberScope);
        }
    }

    /**
     * Re-enters the divider with bit 0 forced on through ChangedFlags.update; i3 is not used.
     */
    private static final UnitValue AioaDivider_aM_cp0Q$lambda$0(RememberScope rememberScope, long j, float f, int i, int i2, UiComposer uiComposer, int i3) {
        AioaDivider_aM_cp0Q(rememberScope, j, f, uiComposer, ChangedFlags.update(i | 1), i2);
        return UnitValue.INSTANCE;
    }

    /**
     * Runs the theme with its dark flag true around a lambda from
     * ComposableSingletons$AioaDividerKt, tagging its restart block 2.
     */
    private static final void AioaDividerDarkPreview(UiComposer uiComposer, final int changed) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        composer.startRestartGroup(-946879366);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            AioaThemeKt.AioaTheme(true, ComposableSingletons$AioaDividerKt.INSTANCE.getLambda$1606041821$designsystem(), composer, 54, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new PreviewRestartBlock(changed, (byte) 2);
        }
    }

    private static final UnitValue AioaDividerDarkPreview$lambda$0(int i, UiComposer uiComposer, int i2) {
        AioaDividerDarkPreview(uiComposer, ChangedFlags.update(i | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Same as the dark preview with the dark flag false, its own lambda and restart tag 3.
     */
    private static final void AioaDividerLightPreview(UiComposer uiComposer, final int changed) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        composer.startRestartGroup(-1505954088);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            AioaThemeKt.AioaTheme(false, ComposableSingletons$AioaDividerKt.INSTANCE.getLambda$325191381$designsystem(), composer, 54, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new PreviewRestartBlock(changed, (byte) 3);
        }
    }

    private static final UnitValue AioaDividerLightPreview$lambda$0(int i, UiComposer uiComposer, int i2) {
        AioaDividerLightPreview(uiComposer, ChangedFlags.update(i | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Public forwards to the private lambdas, giving other classes a way to call them.
     */
    public static UnitValue access$AioaDivider_aM_cp0Q$lambda$0(RememberScope rememberScope, long j, float f, int i, int i2, UiComposer uiComposer, int i3) {
        return AioaDivider_aM_cp0Q$lambda$0(rememberScope, j, f, i, i2, uiComposer, i3);
    }

    public static UnitValue access$AioaDividerDarkPreview$lambda$0(int i, UiComposer uiComposer, int i2) {
        return AioaDividerDarkPreview$lambda$0(i, uiComposer, i2);
    }

    public static UnitValue access$AioaDividerLightPreview$lambda$0(int i, UiComposer uiComposer, int i2) {
        return AioaDividerLightPreview$lambda$0(i, uiComposer, i2);
    }
}
