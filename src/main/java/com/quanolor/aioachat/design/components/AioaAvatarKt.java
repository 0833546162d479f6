/*
 * Lays out a rounded avatar box and two themed previews of it. AioaAvatar sizes the box to f and
 * clips it to corners of radius f2. With no content it paints a colour derived from the name and
 * draws StringUtils.take(1, name) as white text; with content it runs that content inside the box
 * instead. It packs per-parameter change codes into one int, fills defaults for scope, radius and
 * content, emits one layout node and registers a restart block. The private lambdas re-enter with
 * bit 0 set, and the access$ methods expose them.
 */
package com.quanolor.aioachat.design.components;

import com.quanolor.aioachat.design.AioaThemeKt;
import com.quanolor.aioachat.design.DSChatList;

import unnamed.Alignments;
import unnamed.AvatarRestartBlock;
import unnamed.BackgroundModifiers;
import unnamed.BaseModifier;
import unnamed.BasicShapes;
import unnamed.BoxLayouts;
import unnamed.ChangedFlags;
import unnamed.ClipModifiers;
import unnamed.ColorValues;
import unnamed.CornerShapes;
import unnamed.FontWeights;
import unnamed.Intrinsics2;
import unnamed.LayoutPolicy;
import unnamed.LocalValueMap;
import unnamed.ModifierExtensions;
import unnamed.ModifierMaterializer;
import unnamed.NodeSetters;
import unnamed.NodeUpdater;
import unnamed.PreviewRestartBlock;
import unnamed.RememberScope;
import unnamed.RestartScope;
import unnamed.StringUtils;
import unnamed.SuspendFunction2;
import unnamed.TextAlignment;
import unnamed.TextComposables;
import unnamed.TextUnits;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiNodeConstructors;
import unnamed.UnitValue;

public final class AioaAvatarKt {
    // Shows the given content, or else the first letter of the name on a placeholder colour.
    public static final void AioaAvatar_JkgoBcI(final String name, final float f, RememberScope rememberScope, float f2, SuspendFunction2 suspendFunction2, UiComposer uiComposer, final int changed, final int i) {
        RememberScope rememberScope2;
        SuspendFunction2 suspendFunction22;
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        composer.startRestartGroup(580616437);
        // Each parameter owns a three-bit slot in the flags: name bits 1-2 (6), f bits 4-5 (48),
        // scope 7-8 (384), f2 10-11 (3072) and content 13-14 (24576). When the caller left name's
        // slot at zero, the composer is asked, and 4 (differs) or 2 (same) is written.
        int i2 = (changed & 6) == 0 ? (composer.changed(name) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            i2 |= composer.changedFloat(f) ? 32 : 16;
        }
        // Bit 4 of i marks the scope as omitted; its slot is then set to 384 and no comparison is
        // made.
        int defaultScope = i & 4;
        if (defaultScope != 0) {
            i2 |= 384;
            rememberScope2 = rememberScope;
        } else if ((changed & 384) == 0) {
            rememberScope2 = rememberScope;
            i2 |= composer.changed(rememberScope) ? 256 : 128;
        } else {
            rememberScope2 = rememberScope;
        }
        if ((changed & 3072) == 0) {
            // The f2 slot becomes 2048 only when a passed value differs; an omitted f2 (bit 8 of
            // i) or an unchanged one gives 1024.
            i2 |= ((i & 8) != 0 || !composer.changedFloat(f2)) ? 1024 : 2048;
        }
        // Bit 16 of i marks content as omitted, handled like the scope with the full slot value
        // 24576.
        int defaultContent = i & 16;
        if (defaultContent != 0) {
            i2 |= 24576;
            suspendFunction22 = suspendFunction2;
        } else if ((changed & 24576) == 0) {
            suspendFunction22 = suspendFunction2;
            i2 |= composer.changedInstance(suspendFunction2) ? 16384 : 8192;
        } else {
            suspendFunction22 = suspendFunction2;
        }
        // 9362 is the sum of each slot's unchanged code (2+16+128+1024+8192), so the second
        // argument is false only when every slot reports unchanged and bit 0 is clear.
        if (composer.shouldExecute(i2 & 1, (i2 & 9363) != 9362)) {
            composer.startDefaults();
            // The same base modifier is the default scope and also the start of the background
            // chain built below.
            RememberScope empty = BaseModifier.INSTANCE;
            // With bit 0 of changed set and defaults still valid, the passed values stand; the f2
            // slot is still cleared when f2 was omitted, since -7169 is the complement of 7168,
            // bits 10-12.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((i & 8) != 0) {
                    i2 &= -7169;
                }
            } else {
                if (defaultScope != 0) {
                    rememberScope2 = empty;
                }
                if ((i & 8) != 0) {
                    // The corner radius comes from DSChatList only when the caller omitted it.
                    f2 = DSChatList.INSTANCE.getAvatarCorner_D9Ej5fM();
                    i2 &= -7169;
                }
                if (defaultContent != 0) {
                    // An omitted content is null, which selects both the placeholder background
                    // and the text branch below.
                    suspendFunction22 = null;
                }
            }
            composer.endDefaults();
            // Size is applied first, then the rounded clip, then the background, which is added
            // only when content is null; f=40 with f2=8 gives a 40-size box with 8-radius corners.
            RememberScope rememberScopeD = ClipModifiers.clip(ModifierExtensions.size(rememberScope2, f), CornerShapes.roundedCornerShape(f2))
                    .then(suspendFunction22 == null ? BackgroundModifiers.background(empty, AvatarColorKt.avatarPlaceholderColor(name), BasicShapes.RECTANGLE) : empty);
            LayoutPolicy measurePolicy = BoxLayouts.boxMeasurePolicy(Alignments.CENTER, false);
            // The long compound key hash is folded to an int for the SET_KEY_HASH setter.
            int hash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap localValues = composer.currentLocalValues();
            RememberScope rememberScopeC = ModifierMaterializer.materialize(composer, rememberScopeD);
            // Pairs with end(true) below; a new node is created from NODE while inserting,
            // otherwise the existing node is reused.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiNodeConstructors.NODE);
            } else {
                composer.useNode();
            }
            // Measure policy, locals, key hash and modifier are set once the node exists; the
            // modifier is the materialized one, not the raw chain.
            NodeUpdater.set(composer, NodeSetters.SET_MEASURE_POLICY, measurePolicy);
            NodeUpdater.set(composer, NodeSetters.SET_LOCALS, localValues);
            NodeUpdater.set(composer, NodeSetters.SET_KEY_HASH, Integer.valueOf(hash));
            NodeUpdater.apply(composer, NodeSetters.APPLY_KEY_HASH);
            NodeUpdater.set(composer, NodeSetters.SET_MODIFIER, rememberScopeC);
            if (suspendFunction22 != null) {
                composer.startReplaceGroup(-2029516728);
                // Shifting right by 12 moves the content slot from bits 13-14 to bits 1-2, the
                // first slot of the content call; e.g. 16384 becomes 4 and 8192 becomes 2.
                Intrinsics2.invokeContent(i2 >> 12 & 14, suspendFunction22, composer, false);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-2029459688);
                // The text size is 0.42 times the avatar size, e.g. 16.8 for f=40; colour, weight
                // and alignment are fixed.
                TextComposables.text(StringUtils.take(1, name), null, ColorValues.WHITE, TextUnits.pack(0.42f * f, 4294967296L), FontWeights.SEMI_BOLD, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null, composer, 1573248, 0, 261034);
                composer.end(false);
            }
            // Closes the node opened by startReusableNode.
            composer.end(true);
        } else {
            // When skipped, rememberScope2, f2 and suspendFunction22 still hold the passed
            // arguments, so the restart block below receives those.
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // Stores the resolved scope, radius and content together with the caller's original
            // changed and i.
            restartScope.block = new AvatarRestartBlock(name, f, rememberScope2, f2, suspendFunction22, changed, i);
        }
    }

    /**
     * Re-enters the avatar with bit 0 of changed forced on through ChangedFlags.update; i3 is not
     * used.
     */
    private static final UnitValue AioaAvatar_JkgoBcI$lambda$1(String str, float f, RememberScope rememberScope, float f2, SuspendFunction2 suspendFunction2, int i, int i2, UiComposer uiComposer, int i3) {
        AioaAvatar_JkgoBcI(str, f, rememberScope, f2, suspendFunction2, uiComposer, ChangedFlags.update(i | 1), i2);
        return UnitValue.INSTANCE;
    }

    /**
     * Runs the theme with its dark flag true around a content lambda from
     * ComposableSingletons$AioaAvatarKt.
     */
    private static final void AioaAvatarDarkPreview(UiComposer uiComposer, final int changed) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        composer.startRestartGroup(1063345074);
        // The second argument is false only when changed is 0.
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            AioaThemeKt.AioaTheme(true, ComposableSingletons$AioaAvatarKt.INSTANCE.getLambda$_1682598699$designsystem(), composer, 54, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // Each preview in these files passes its own tag byte: 1 here, 0 for the light avatar,
            // 2 and 3 for the divider previews.
            restartScope.block = new PreviewRestartBlock(changed, (byte) 1);
        }
    }

    private static final UnitValue AioaAvatarDarkPreview$lambda$0(int i, UiComposer uiComposer, int i2) {
        AioaAvatarDarkPreview(uiComposer, ChangedFlags.update(i | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Same steps as the dark preview, with the dark flag false and a different content lambda.
     */
    private static final void AioaAvatarLightPreview(UiComposer uiComposer, final int changed) {
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        composer.startRestartGroup(-1192343244);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            AioaThemeKt.AioaTheme(false, ComposableSingletons$AioaAvatarKt.INSTANCE.getLambda$_417254287$designsystem(), composer, 54, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.block = new PreviewRestartBlock(changed, (byte) 0);
        }
    }

    private static final UnitValue AioaAvatarLightPreview$lambda$0(int i, UiComposer uiComposer, int i2) {
        AioaAvatarLightPreview(uiComposer, ChangedFlags.update(i | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Public forwards to the private lambdas, giving other classes a way to call them.
     */
    public static UnitValue access$AioaAvatar_JkgoBcI$lambda$1(String str, float f, RememberScope rememberScope, float f2, SuspendFunction2 suspendFunction2, int i, int i2, UiComposer uiComposer, int i3) {
        return AioaAvatar_JkgoBcI$lambda$1(str, f, rememberScope, f2, suspendFunction2, i, i2, uiComposer, i3);
    }

    public static UnitValue access$AioaAvatarDarkPreview$lambda$0(int i, UiComposer uiComposer, int i2) {
        return AioaAvatarDarkPreview$lambda$0(i, uiComposer, i2);
    }

    public static UnitValue access$AioaAvatarLightPreview$lambda$0(int i, UiComposer uiComposer, int i2) {
        return AioaAvatarLightPreview$lambda$0(i, uiComposer, i2);
    }
}
