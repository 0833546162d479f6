/*
 * Draws the overlay for a hold-to-record voice input: a box whose center holds a translucent
 * rounded panel with a label, the elapsed time and nine level bars. The label switches from
 * startText to cancelText, and its color changes, while cancel is armed. Bar heights combine the
 * given amplitude with an endlessly repeating animated value, so the bars move even when the input
 * is silent. Nodes are opened from outside inward and closed in reverse order, and the restart
 * record recomposes the overlay through updateBody with the same arguments.
 */
package com.quanolor.aioachat.ui.chat;

import java.util.Arrays;

import unnamed.AlignLambda;
import unnamed.AlignmentCatalog;
import unnamed.AnimationSpecs;
import unnamed.BackgroundModifier;
import unnamed.BoxLayout;
import unnamed.BoxPolicy;
import unnamed.ChangedFlags;
import unnamed.ColorUtils;
import unnamed.ColorValues;
import unnamed.ColumnLayout;
import unnamed.ColumnPolicy;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeSlots;
import unnamed.ComposerRuntime;
import unnamed.ConstructorRef;
import unnamed.CornerShapes;
import unnamed.EmptyModifier;
import unnamed.HorizontalAlign;
import unnamed.InfiniteAnimations;
import unnamed.LocalValueMap;
import unnamed.Materializer;
import unnamed.MathUtil;
import unnamed.ModifierExtensions;
import unnamed.NodeFactory;
import unnamed.NodeHelpers;
import unnamed.NodeUpdater;
import unnamed.PaddingModifiers;
import unnamed.RememberScope;
import unnamed.RowLayout;
import unnamed.RowPolicy;
import unnamed.ScopeUpdateRecord;
import unnamed.SlotAction;
import unnamed.SlotKey;
import unnamed.SpacedArrangement;
import unnamed.Spacer;
import unnamed.SpacingArrangements;
import unnamed.Text;
import unnamed.TextUnits;
import unnamed.TransitionFloat;
import unnamed.UiComposer;
import unnamed.UnitValue;
import unnamed.ValueState;
import unnamed.VoiceHoldUpdate;

public final class VoiceHoldOverlayKt {
    /**
     * Each of the six parameters has two change bits (6, 0x30, 0x180, 0xc00, 0x6000, 0x30000); bit
     * 0x20 of changed1 marks the modifier as defaulted.
     */
    public static final void VoiceHoldOverlay(long durationMs, float amplitude01, boolean isCancelArmed, String startText, String cancelText, RememberScope modifier, UiComposer composer, int changed, int changed1) {
        ComposerRuntime $composer = (ComposerRuntime) composer;
        $composer.startRestartGroup(-1068036527);
        int $dirty;
        if ((changed & 6) == 0) {
            $dirty = ($composer.changedLong(durationMs) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            $dirty |= $composer.changedFloat(amplitude01) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            $dirty |= $composer.changedBoolean(isCancelArmed) ? 256 : 128;
        }
        String idleLabel;
        if ((changed & 0xc00) == 0) {
            idleLabel = startText;
            $dirty |= $composer.changedObject(startText) ? 2048 : 1024;
        } else {
            idleLabel = startText;
        }
        if ((changed & 0x6000) == 0) {
            $dirty |= $composer.changedObject(cancelText) ? 16384 : 8192;
        }
        int modifierDefault = changed1 & 0x20;
        RememberScope modifier2;
        // A defaulted modifier is flagged 0x30000 without comparison and later replaced by
        // EmptyModifier.
        if (modifierDefault != 0) {
            $dirty |= 0x30000;
            modifier2 = modifier;
        } else if ((0x30000 & changed) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changedObject(modifier) ? 131072 : 65536;
        } else {
            modifier2 = modifier;
        }
        // Mask 0x12493 keeps the force bit and the six lower "unchanged" bits; it equals 74898
        // only when all six report unchanged, which skips the body.
        if ($composer.shouldExecute($dirty & 1, (0x12493 & $dirty) != 74898)) {
            EmptyModifier empty = EmptyModifier.instance;
            modifier2 = modifierDefault != 0 ? empty : modifier2;
            // The animated level swings between 0.35 and 1.0 with a 420 ms tween repeated forever.
            TransitionFloat wave$delegate = InfiniteAnimations.animateFloat(InfiniteAnimations.rememberTransition("voice-wave", $composer, 0), 0.35F, 1.0F, AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(420, 6, null), 4), "voice-level", $composer,
                    29112, 0);
            // The outer box centers the panel inside the caller's modifier.
            BoxPolicy boxPolicy = BoxLayout.policy(AlignmentCatalog.center, false);
            int compositeKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValueMap localMap = $composer.currentLocalMap();
            RememberScope combinedModifier = Materializer.materialize($composer, modifier2);
            ComposeNodeCompanion.instance.getClass();
            $composer.startReusableNode();
            boolean inserting = $composer.inserting;
            NodeFactory factory = ConstructorRef.factory;
            if (inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            SlotKey setMeasurePolicy = ComposeNodeSlots.setMeasurePolicy;
            NodeUpdater.set($composer, setMeasurePolicy, boxPolicy);
            SlotKey setLocalMap = ComposeNodeSlots.setLocalMap;
            NodeUpdater.set($composer, setLocalMap, localMap);
            Integer keyHash = compositeKeyHash;
            SlotKey setKeyHash = ComposeNodeSlots.setKeyHash;
            NodeUpdater.set($composer, setKeyHash, keyHash);
            SlotAction applyHook = ComposeNodeSlots.applyHook;
            NodeUpdater.update($composer, applyHook);
            SlotKey setModifier = ComposeNodeSlots.setModifier;
            NodeUpdater.set($composer, setModifier, combinedModifier);
            // The panel has a translucent background with 16-radius corners and 24 padding, and
            // its children are centered horizontally.
            RememberScope panelModifier = PaddingModifiers.paddingAll(BackgroundModifier.background(empty, ColorValues.fromArgb(3860996642L), CornerShapes.rounded(16.0F)), 24.0F);
            HorizontalAlign centerHorizontally = AlignmentCatalog.centerHorizontally;
            RowPolicy panelPolicy = RowLayout.measurePolicy(SpacingArrangements.center, centerHorizontally, $composer, 54);
            int panelKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValueMap panelLocalMap = $composer.currentLocalMap();
            RememberScope panelMaterialized = Materializer.materialize($composer, panelModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setMeasurePolicy, panelPolicy);
            NodeUpdater.set($composer, setLocalMap, panelLocalMap);
            NodeHelpers.applyKeyHash(panelKeyHash, $composer, setKeyHash, $composer, applyHook);
            NodeUpdater.set($composer, setModifier, panelMaterialized);
            // The label and its color depend only on isCancelArmed; white is used when cancel is
            // not armed.
            String label = isCancelArmed ? cancelText : idleLabel;
            Text.text(label, null, isCancelArmed ? ColorValues.fromArgb(4294932343L) : ColorUtils.white, TextUnits.sp(16), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    $composer, 24576, 0, 262122);
            Spacer.add($composer, ModifierExtensions.height(empty, 10.0F));
            // Minutes are not wrapped and seconds are padded to two digits: 125000 ms gives 2:05,
            // and 3600000 ms gives 60:00.
            Text.text(String.format("%d:%02d",
                    Arrays.copyOf(new Object[]{Long.valueOf(durationMs / 60000L), Long.valueOf(durationMs / 1000L % 60L)}, 2)), null,
                    ColorUtils.white, TextUnits.sp(24), null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 24960, 0, 262122);
            Spacer.add($composer, ModifierExtensions.height(empty, 10.0F));
            // The bars are spaced by 4 and centered vertically.
            ColumnPolicy barsPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(4.0F, true, new AlignLambda((byte) 2)), AlignmentCatalog.centerVertically, $composer, 54);
            int barsKeyHash = Long.hashCode($composer.compoundKeyHash);
            LocalValueMap barsLocalMap = $composer.currentLocalMap();
            RememberScope barsMaterialized = Materializer.materialize($composer, empty);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, setMeasurePolicy, barsPolicy);
            NodeUpdater.set($composer, setLocalMap, barsLocalMap);
            NodeHelpers.applyKeyHash(barsKeyHash, $composer, setKeyHash, $composer, applyHook);
            NodeUpdater.set($composer, setModifier, barsMaterialized);
            $composer.startReplaceGroup(152324427);
            // Nine bars whose heights follow the input level mixed with the looping wave animation.
            for (int bar = 0; bar < 9; bar++) {
                // Example: amplitude 0.5 and level 1.0 give normalized 0.35 and dynamic 0.65; bar
                // 1 uses factor 0.7, so its height is 0.7 × 0.65 × 28 + 8 ≈ 20.7. The range runs
                // from about 9.5 (amplitude 0, level 0.35, factor 0.5) to 33.2 (amplitude 1, level
                // 1, factor 0.9).
                float normalized = MathUtil.clampFloat(amplitude01, 0.0F, 1.0F) * 0.7F;
                float dynamic = getLevel(wave$delegate) * 0.3F + normalized;
                // bar % 3 repeats the factors 0.5, 0.7 and 0.9 across the nine bars; every bar is
                // 4 wide, white at 0.8 alpha, with 2-radius corners.
                BoxLayout.box(BackgroundModifier.background(ModifierExtensions.size(empty, 4.0F, (bar % 3 * 0.2F + 0.5F) * dynamic * 28.0F + 8.0F), ColorUtils.withAlpha(0.8F, ColorUtils.white), CornerShapes.rounded(2.0F)),
                        $composer, 0);
            }
            // The group and the nodes close in reverse order of opening: the replace group, the
            // bars node, the panel node, then the box node.
            $composer.end(false);
            $composer.end(true);
            $composer.end(true);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateRecord endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block passes the resolved modifier, with the original flags, back into
            // the overlay.
            endRestartGroup.block = new VoiceHoldUpdate(durationMs, amplitude01, isCancelArmed, startText, cancelText, modifier2, changed, changed1);
        }
    }

    /**
     * The animated state holds a Number, which is read as a float.
     */
    private static final float getLevel(ValueState $level$delegate) {
        return ((Number) $level$delegate.getValue()).floatValue();
    }

    private static final UnitValue updateBody(long durationMs, float amplitude01, boolean isCancelArmed, String startText, String cancelText, RememberScope modifier, int changed, int changed1, UiComposer composer, int changed2) {
        // Setting the low bit forces execution on a scope-only recomposition; changed1 is passed
        // unchanged, so the modifier default still applies.
        VoiceHoldOverlay(durationMs, amplitude01, isCancelArmed, startText, cancelText, modifier, composer, ChangedFlags.update(changed | 1), changed1);
        return UnitValue.instance;
    }

    /**
     * Public entry point that forwards to the private updateBody.
     */
    public static UnitValue invokeUpdateBody(long j, float f, boolean z, String str, String str2, RememberScope modifier, int i, int i2, UiComposer uiComposer, int i3) {
        return updateBody(j, f, z, str, str2, modifier, i, i2, uiComposer, i3);
    }
}
