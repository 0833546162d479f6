/*
 * Draws one full-width chat-list row of fixed height, with an optional leading slot, a weighted
 * column holding a title and an optional preview line, and an optional trailing slot.
 * AioaListRow_PfoAEA0 packs two change bits per parameter into a local mask, uses that mask to
 * decide whether the body must run, and substitutes design defaults for parameters flagged in
 * changed1. Each layout node is opened, configured and closed on the shared ComposerImpl in strict
 * nesting order. When the restart group ends, a restart block is stored that captures the resolved
 * arguments. The two private preview functions wrap fixed sample content in the theme, one dark
 * and one light, and the public restart* methods re-enter these functions with bit 0 of changed
 * set.
 */
package com.quanolor.aioachat.design.components;

import com.quanolor.aioachat.design.AioaThemeKt;
import com.quanolor.aioachat.design.AioaTypography;
import com.quanolor.aioachat.design.DSChatList;
import com.quanolor.aioachat.design.DSColors;

import unnamed.AioaListRowUpdate;
import unnamed.AioaText;
import unnamed.Alignment;
import unnamed.Alignments;
import unnamed.Arrangement;
import unnamed.BoxKt;
import unnamed.BoxPolicy;
import unnamed.ChangedFlags;
import unnamed.ClickDefault;
import unnamed.ClickDefaults;
import unnamed.ClickableModifiers;
import unnamed.ColumnKt;
import unnamed.ColumnPolicy;
import unnamed.ComposeNode;
import unnamed.ComposeNodeFactory;
import unnamed.ComposedModifiers;
import unnamed.ComposerImpl;
import unnamed.Density;
import unnamed.ExtraModifiers;
import unnamed.Function0;
import unnamed.Intrinsics2;
import unnamed.ModifierExtensions;
import unnamed.Modifiers;
import unnamed.NodeCallback;
import unnamed.NodeConstructor;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.PaddingModifiers;
import unnamed.RememberScope;
import unnamed.RestartLambda;
import unnamed.RowKt;
import unnamed.RowMeasurePolicy;
import unnamed.ScopeUpdateScope;
import unnamed.SpacerKt;
import unnamed.SuspendFunction2;
import unnamed.UiComposer;
import unnamed.UnitValue;
import unnamed.Updater;
import unnamed.VerticalAlignment;
import unnamed.WeightModifier;

public final class AioaListRowKt {
    /**
     * Parameter bit layout in changed and dirty: title 0x6, modifier 0x30, preview 0x180, leading
     * 0xc00, trailing 0x6000, rowHeight 0x70000, onClick 0x180000. In each pair the higher value
     * means changed and the lower means unchanged. changed1 marks defaulted parameters: 2
     * modifier, 4 preview, 8 leading, 0x10 trailing, 0x20 rowHeight, 0x40 onClick. Title has no
     * default bit.
     */
    public static final void AioaListRow_PfoAEA0(String title, RememberScope modifier, String preview,
            SuspendFunction2 leading, SuspendFunction2 trailing, float rowHeight, Function0 onClick,
            UiComposer composer, int changed, int changed1) {
        Alignment topStart = Alignments.topStart;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(531124567);
        // Collect the changed-flag bits for every parameter
        int dirty;
        // If the caller left title's two bits empty, ask the composer and record 4 for changed or
        // 2 for same; otherwise trust the caller's bits.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = changed1 & 2;
        RememberScope modifier2;
        // A defaulted parameter is marked with both bits, so it never forces the body to run on
        // its own.
        if (modifierDefault != 0) {
            dirty |= 0x30;
            modifier2 = modifier;
        } else if ((changed & 0x30) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        int previewDefault = changed1 & 4;
        String preview2;
        if (previewDefault != 0) {
            dirty |= 0x180;
            preview2 = preview;
        } else if ((changed & 0x180) == 0) {
            preview2 = preview;
            dirty |= composerImpl.changed(preview) ? 256 : 128;
        } else {
            preview2 = preview;
        }
        int leadingDefault = changed1 & 8;
        SuspendFunction2 leading2;
        if (leadingDefault != 0) {
            dirty |= 0xc00;
            leading2 = leading;
        } else if ((changed & 0xc00) == 0) {
            leading2 = leading;
            dirty |= composerImpl.changedInstance(leading) ? 2048 : 1024;
        } else {
            leading2 = leading;
        }
        int trailingDefault = changed1 & 0x10;
        SuspendFunction2 trailing2;
        if (trailingDefault != 0) {
            dirty |= 0x6000;
            trailing2 = trailing;
        } else if ((changed & 0x6000) == 0) {
            trailing2 = trailing;
            dirty |= composerImpl.changedInstance(trailing) ? 16384 : 8192;
        } else {
            trailing2 = trailing;
        }
        if ((0x30000 & changed) == 0) {
            int rowHeightBits;
            // A defaulted rowHeight, or one that compares equal, records 65536 (same); only a
            // supplied, changed value records 131072.
            if ((changed1 & 0x20) == 0 && composerImpl.changedFloat(rowHeight)) {
                rowHeightBits = 131072;
            } else {
                rowHeightBits = 65536;
            }
            dirty |= rowHeightBits;
        }
        int onClickDefault = changed1 & 0x40;
        if (onClickDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 1048576 : 524288;
        }
        Function0 onClick2;
        // 0x92493 selects bit 0 and the low bit of every pair, and 599186 equals 0x92492. For
        // example, when all seven parameters record "same" and bit 0 is clear, the masked value is
        // 2+16+128+1024+8192+65536+524288 = 599186, so the body may be skipped. Any changed
        // parameter or a forced bit 0 makes the test true.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x92493) != 599186)) {
            composerImpl.startDefaults();
            RememberScope clickModifier = Modifiers.empty;
            // On a forced re-run with valid defaults, the defaults group is skipped and the passed
            // arguments are used as they are. The rowHeight bits are cleared because the default
            // value was not re-read here.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((changed1 & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                onClick2 = onClick;
            } else {
                // First run or invalid defaults: each parameter flagged in changed1 takes its
                // design default, with null meaning the slot, preview or click is absent.
                if (modifierDefault != 0) {
                    modifier2 = clickModifier;
                }
                if (previewDefault != 0) {
                    preview2 = null;
                }
                if (leadingDefault != 0) {
                    leading2 = null;
                }
                if (trailingDefault != 0) {
                    trailing2 = null;
                }
                if ((changed1 & 0x20) != 0) {
                    rowHeight = DSChatList.INSTANCE.getRowHeight_D9Ej5fM();
                    // The substituted height is not compared, so its change bits are dropped.
                    dirty &= ~0x70000;
                }
                if (onClickDefault != 0) {
                    onClick2 = null;
                } else {
                    onClick2 = onClick;
                }
            }
            composerImpl.endDefaults();
            DSColors colors = (DSColors) composerImpl.consume(AioaThemeKt.getLocalDsColors());
            RememberScope baseModifier;
            // Only a non-null onClick turns the trailing part of the row modifier into a clickable
            // chain. baseModifier keeps the empty modifier, so children and spacers never inherit
            // the click handling.
            if (onClick2 != null) {
                RememberScope clickable = ClickableModifiers.clickable(clickModifier, false, null, null, onClick2, 15);
                baseModifier = clickModifier;
                ClickDefault clickDefault = ClickDefaults.value;
                clickModifier = clickable.then(ExtraModifiers.afterClickable);
            } else {
                baseModifier = clickModifier;
            }
            // Caller modifier comes first, then full width and the fixed height, and click
            // handling last, so the click area covers the sized row.
            RememberScope rowModifier = ModifierExtensions.height(modifier2.then(ModifierExtensions.fillMaxWidth),
                    rowHeight).then(clickModifier);
            DSChatList chatList = DSChatList.INSTANCE;
            // Horizontal padding from DSChatList is applied outside the click chain built above.
            RememberScope paddedModifier = PaddingModifiers.padding(rowModifier, chatList.getHorizontalPadding_D9Ej5fM(),
                    0.0F, 2);
            VerticalAlignment centerVertically = Alignments.centerVertically;
            // The outer row starts its children at the start edge and centres them vertically.
            RowMeasurePolicy outerMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.start, centerVertically,
                    composerImpl, 48);
            int compositeKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            Density density = composerImpl.currentCompositionLocalMap();
            RememberScope materialized = ComposedModifiers.materialize(composerImpl, paddedModifier);
            NodeFactory.companion.getClass();
            composerImpl.startReusableNode();
            boolean inserting = composerImpl.inserting;
            NodeConstructor factory = ComposeNodeFactory.constructor;
            // A new layout node is created only while inserting; on recomposition the existing
            // node is reused and only updated.
            if (inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNode.setMeasurePolicy;
            // The measure policy, local map, key hash and modifier must all be set before any
            // child is emitted, because the children attach to this node.
            Updater.set(composerImpl, setMeasurePolicy, outerMeasurePolicy);
            NodeSetter setLocalMap = ComposeNode.setLocalMap;
            Updater.set(composerImpl, setLocalMap, density);
            Integer hashValue = compositeKeyHash;
            NodeSetter setCompositeKeyHash = ComposeNode.setCompositeKeyHash;
            Updater.set(composerImpl, setCompositeKeyHash, hashValue);
            NodeCallback applyCompositeKeyHash = ComposeNode.applyCompositeKeyHash;
            Updater.init(composerImpl, applyCompositeKeyHash);
            NodeSetter setModifier = ComposeNode.setModifier;
            Updater.set(composerImpl, setModifier, materialized);
            // Distinct replace-group keys for the present and absent branches let the composer
            // tell a row with a leading slot from one without.
            if (leading2 != null) {
                composerImpl.startReplaceGroup(1989001952);
                BoxPolicy measurePolicy = BoxKt.boxMeasurePolicy(topStart, false);
                int leadingHash = Long.hashCode(composerImpl.compoundKeyHash);
                Density leadingDensity = composerImpl.currentCompositionLocalMap();
                RememberScope leadingModifier = ComposedModifiers.materialize(composerImpl, baseModifier);
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                Updater.set(composerImpl, setMeasurePolicy, measurePolicy);
                Updater.set(composerImpl, setLocalMap, leadingDensity);
                Intrinsics2.updateCompositeKeyHash(leadingHash, composerImpl, setCompositeKeyHash, composerImpl,
                        applyCompositeKeyHash);
                Updater.set(composerImpl, setModifier, leadingModifier);
                // Shifting by 9 moves leading's bits 0xc00 down to 0x6. For example, 2048
                // (changed) becomes 4, which the slot receives as its own changed flag.
                leading2.invoke(composerImpl, dirty >> 9 & 0xe);
                composerImpl.end(true);
                // The avatar gap follows the leading box only, so a row without a leading slot has
                // no gap at its start.
                SpacerKt.spacer(composerImpl, ModifierExtensions.width(baseModifier, chatList.getAvatarGap_D9Ej5fM()));
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(1989131687);
                composerImpl.end(false);
            }
            // Weight 1 gives the text column the width left over after the slots, which keeps the
            // trailing slot at the end edge.
            WeightModifier columnScope = new WeightModifier(1.0F, true);
            ColumnPolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.top, Alignments.start, composerImpl,
                    0);
            int columnHash = Long.hashCode(composerImpl.compoundKeyHash);
            Density columnDensity = composerImpl.currentCompositionLocalMap();
            RememberScope columnModifier = ComposedModifiers.materialize(composerImpl, columnScope);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            Updater.set(composerImpl, setMeasurePolicy, columnPolicy);
            Updater.set(composerImpl, setLocalMap, columnDensity);
            Intrinsics2.updateCompositeKeyHash(columnHash, composerImpl, setCompositeKeyHash, composerImpl,
                    applyCompositeKeyHash);
            Updater.set(composerImpl, setModifier, columnModifier);
            long chatListTitle_0d7_KjU = colors.getChatListTitle_0d7_KjU();
            AioaTypography typography = AioaTypography.INSTANCE;
            // dirty & 0xe forwards only title's change bits to the text call.
            AioaText.text(title, null, chatListTitle_0d7_KjU, typography.getListTitle_XSAIIZE(), null, null, 0L, null,
                    0L, 2, false, 1, 0, null, composerImpl, dirty & 0xe, 24960, 241642);
            // Shifting by 6 maps preview's bits 0x180 onto 0x6. For example, 256 (changed) becomes
            // 4. The title-to-preview spacer exists only together with the preview.
            if (preview2 != null) {
                composerImpl.startReplaceGroup(351058795);
                SpacerKt.spacer(composerImpl, ModifierExtensions.height(baseModifier,
                        chatList.getTitleToPreview_D9Ej5fM()));
                AioaText.text(preview2, null, colors.getChatListPreview_0d7_KjU(), typography.getListPreview_XSAIIZE(),
                        null, null, 0L, null, 0L, 2, false, 1, 0, null, composerImpl, dirty >> 6 & 0xe, 24960, 241642);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(351402833);
                composerImpl.end(false);
            }
            // Closes the column node; it must close before the trailing slot so that the slot
            // becomes a sibling in the row.
            composerImpl.end(true);
            // Unlike the leading slot, the gap comes before the trailing box.
            if (trailing2 != null) {
                composerImpl.startReplaceGroup(1989854111);
                SpacerKt.spacer(composerImpl, ModifierExtensions.width(baseModifier, chatList.getAvatarGap_D9Ej5fM()));
                BoxPolicy measurePolicy = BoxKt.boxMeasurePolicy(topStart, false);
                int trailingHash = Long.hashCode(composerImpl.compoundKeyHash);
                Density trailingDensity = composerImpl.currentCompositionLocalMap();
                RememberScope trailingModifier = ComposedModifiers.materialize(composerImpl, baseModifier);
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory);
                } else {
                    composerImpl.useNode();
                }
                Updater.set(composerImpl, setMeasurePolicy, measurePolicy);
                Updater.set(composerImpl, setLocalMap, trailingDensity);
                Intrinsics2.updateCompositeKeyHash(trailingHash, composerImpl, setCompositeKeyHash, composerImpl,
                        applyCompositeKeyHash);
                Updater.set(composerImpl, setModifier, trailingModifier);
                // Shifting by 12 maps trailing's bits 0x6000 onto 0x6.
                trailing2.invoke(composerImpl, dirty >> 12 & 0xe);
                composerImpl.end(true);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(1989984807);
                composerImpl.end(false);
            }
            // Closes the outer row node opened after materializing paddedModifier.
            composerImpl.end(true);
        } else {
            // Skipped path: nothing is emitted, and the incoming values pass through to the
            // restart block.
            composerImpl.skipToGroupEnd();
            onClick2 = onClick;
        }
        // A null scope means no restart block is needed. Otherwise the block keeps the resolved
        // values plus the original changed and changed1, so defaults are re-applied on the next
        // run.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new AioaListRowUpdate(title, modifier2, preview2, leading2, trailing2, rowHeight, onClick2,
                    changed, changed1);
        }
    }

    private static final void AioaListRowDarkPreview(UiComposer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(726274138);
        // The body runs when any changed bit is set, including bit 0 forced by a restart.
        if (composerImpl.shouldExecute(changed & 1, changed != 0)) {
            // The first argument true selects the dark theme around the shared sample lambda.
            AioaThemeKt.AioaTheme(true,
                    ComposableSingletons$AioaListRowKt.INSTANCE.getLambda$_1015771971$designsystem(), composerImpl, 54,
                    0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Tag 4 identifies this preview's restart entry; the light preview uses 5.
            scope.block = new RestartLambda(changed, (byte) 4);
        }
    }

    private static final UnitValue AioaListRowDarkPreview$lambda$0(int changed, UiComposer composer, int force) {
        // OR-ing in 1 sets bit 0 so the re-run executes rather than skips; the force argument is
        // not used here.
        AioaListRowDarkPreview(composer, ChangedFlags.update(changed | 1));
        return UnitValue.INSTANCE;
    }

    private static final void AioaListRowLightPreview(UiComposer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1845185774);
        if (composerImpl.shouldExecute(changed & 1, changed != 0)) {
            // The first argument false selects the light theme.
            AioaThemeKt.AioaTheme(false,
                    ComposableSingletons$AioaListRowKt.INSTANCE.getLambda$_14040305$designsystem(), composerImpl, 54,
                    0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new RestartLambda(changed, (byte) 5);
        }
    }

    private static final UnitValue AioaListRowLightPreview$lambda$0(int changed, UiComposer composer, int force) {
        AioaListRowLightPreview(composer, ChangedFlags.update(changed | 1));
        return UnitValue.INSTANCE;
    }

    private static final UnitValue AioaListRow_PfoAEA0$lambda$1(String title, RememberScope modifier, String preview,
            SuspendFunction2 leading, SuspendFunction2 trailing, float rowHeight, Function0 onClick, int changed,
            int changed1, UiComposer composer, int force) {
        // changed1 is passed unchanged, so the defaulted parameters keep their default flags on
        // every restart.
        AioaListRow_PfoAEA0(title, modifier, preview, leading, trailing, rowHeight, onClick, composer,
                ChangedFlags.update(changed | 1), changed1);
        return UnitValue.INSTANCE;
    }

    /**
     * Public forwarding entry to the private restart helper, with the argument order of that
     * helper.
     */
    public static UnitValue restartAioaListRow(String title, RememberScope modifier, String preview,
            SuspendFunction2 leading, SuspendFunction2 trailing, float rowHeight, Function0 onClick, int changed,
            int changed1, UiComposer composer, int force) {
        return AioaListRow_PfoAEA0$lambda$1(title, modifier, preview, leading, trailing, rowHeight, onClick, changed,
                changed1, composer, force);
    }

    /**
     * Forwards to the dark preview's restart helper.
     */
    public static UnitValue restartDarkPreview(int changed, UiComposer composer, int force) {
        return AioaListRowDarkPreview$lambda$0(changed, composer, force);
    }

    /**
     * Forwards to the light preview's restart helper.
     */
    public static UnitValue restartLightPreview(int changed, UiComposer composer, int force) {
        return AioaListRowLightPreview$lambda$0(changed, composer, force);
    }
}
