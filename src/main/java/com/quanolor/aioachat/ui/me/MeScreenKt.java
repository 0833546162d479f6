/*
 * Draws the profile screen: a header with the user's avatar, name and shortened id, then grouped
 * rows titled from me_favorites, discover_moments, me_link_devices and me_settings, or a
 * full-screen QR code view in place of all of it. MeScreen_PfoAEA0 is the public entry. It reads
 * the identity summary from MeViewModel and keeps a remembered boolean, showQrCode, that picks
 * between the two views. MeHeader, MeRow_drOMvmE and MeHeaderTapArea_Kz89ssw build the pieces;
 * each emits layout nodes through the composer and skips its work when its changed bitmask says no
 * input differs. Each composable registers a restart lambda at its end so the composer can run it
 * again with the same arguments, and the public static wrappers at the bottom are what those
 * lambda classes call.
 */
package com.quanolor.aioachat.ui.me;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.core.data.model.IdentitySummary;
import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;
import com.quanolor.aioachat.design.DSColors;
import com.quanolor.aioachat.design.DSDiscover;
import com.quanolor.aioachat.design.DSProfile;
import com.quanolor.aioachat.ui.common.UserAvatarKt;

import kotlin.jvm.functions.Function1;

import unnamed.Texts;
import unnamed.Arrangements;
import unnamed.BackHandlers;
import unnamed.Backgrounds;
import unnamed.HorizontalArrangement;
import unnamed.CoroutineErrors;
import unnamed.VerticalArrangement;
import unnamed.ChangedFlags;
import unnamed.SuspendFunction2;
import unnamed.ComposableLambdas;
import unnamed.ProgressIndicators;
import unnamed.NodeSetters;
import unnamed.HashCombiner;
import unnamed.ViewModelOwner;
import unnamed.LambdaThunk;
import unnamed.ModifierExtensions;
import unnamed.TaggedFactory;
import unnamed.Paddings;
import unnamed.StringUtils;
import unnamed.WeightModifier;
import unnamed.StateCollectors;
import unnamed.StringResources;
import unnamed.Columns;
import unnamed.Dividers;
import unnamed.LocalViewModelOwners;
import unnamed.FlagLambda;
import unnamed.FloatState;
import unnamed.ColumnMeasurePolicy;
import unnamed.HorizontalAlignModifier;
import unnamed.HorizontalAlignment;
import unnamed.Updaters;
import unnamed.VerticalAlignment;
import unnamed.MeScreenRestartLambda;
import unnamed.ColorValues;
import unnamed.TextWeight;
import unnamed.Function0;
import unnamed.NodeAction;
import unnamed.Alignments;
import unnamed.MeRowRestartLambda;
import unnamed.ViewModelExtras;
import unnamed.FillModifier;
import unnamed.BaseModifier;
import unnamed.MutableValueState;
import unnamed.NodeConstructor;
import unnamed.States;
import unnamed.UiNodes;
import unnamed.ComposedModifiers;
import unnamed.Clickables;
import unnamed.NodeFactories;
import unnamed.ShapeSpec;
import unnamed.ColorsLambda;
import unnamed.LocalValues;
import unnamed.UnitValue;
import unnamed.KotlinClasses;
import unnamed.BoxMeasurePolicy;
import unnamed.RememberScope;
import unnamed.NodeSetter;
import unnamed.Shapes;
import unnamed.Rows;
import unnamed.RowMeasurePolicy;
import unnamed.TextUnits;
import unnamed.ViewModels;
import unnamed.ColorValue;
import unnamed.Spacers;
import unnamed.DefaultExtras;
import unnamed.ComposerImpl;
import unnamed.ArgsLambda;
import unnamed.CompositionReference;
import unnamed.ComposerSentinels;
import unnamed.Intrinsics2;
import unnamed.UiComposer;
import unnamed.Boxes;

/**
 * The class keeps no fields. The QR flag and the click lambdas live in the composer's remembered
 * slots, which are read in a fixed order on each pass.
 */
public final class MeScreenKt {
    /**
     * Lays out the profile header: a full-width clickable row that calls onProfileClick and holds
     * the avatar, a spacer and a weighted column. The column has a name row with the QR tap area
     * and an account row with a second tap area. changed packs one slot per parameter above bit 0:
     * summary at mask 0x6, onQrCodeClick at 0x30, onProfileClick at 0x180. Within a slot, 4 means
     * changed and 2 means the same, and a caller that sets a slot's bits stops the check for that
     * argument.
     */
    private static final void MeHeader(IdentitySummary summary, Function0 onQrCodeClick, Function0 onProfileClick,
            UiComposer uiComposer, int changed) {
        ComposerImpl composer = (ComposerImpl) uiComposer;
        composer.startRestartGroup(242195681);
        int dirty;
        // A zero slot means the caller did not know whether summary changed, so it is compared
        // here and changedInstance writes 4 or 2 into that slot.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(summary) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onQrCodeClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onProfileClick) ? 256 : 128;
        }
        // Example: if all three inputs compare the same, dirty is 2|16|128 = 146, so dirty & 0x93
        // equals 146 and false is passed as the second argument. Bit 0 of dirty, set on restarts
        // through changed | 1, goes in as the first argument.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            DSColors colors = AioaTheme.INSTANCE.getColors(composer, 6);
            FillModifier fillWidth = ModifierExtensions.FILL_MAX_WIDTH;
            // Background comes before clickable and padding comes after it, so the whole padded
            // header, avatar included, is one tap target for onProfileClick.
            RememberScope headerClickable = Clickables.clickable(
                    Backgrounds.background(fillWidth, colors.getDiscoverRow_0d7_KjU(), Shapes.RECTANGLE), false, null,
                    null, onProfileClick, 15);
            DSProfile profile = DSProfile.INSTANCE;
            float avatarTop_D9Ej5fM = profile.getAvatarTop_D9Ej5fM();
            // Padding is avatarLeading at the start, avatarTop at the top, a fixed 18 at the end
            // and avatarBottom at the bottom.
            RememberScope headerPadded = Paddings.padding(headerClickable, profile.getAvatarLeading_D9Ej5fM(),
                    avatarTop_D9Ej5fM, 18.0F, profile.getAvatarBottom_D9Ej5fM());
            VerticalAlignment top = Alignments.TOP;
            HorizontalArrangement start = Arrangements.START;
            // The outer row aligns its children to the top, so the avatar and the text column
            // start at the same height.
            RowMeasurePolicy rowPolicy = Rows.rowMeasurePolicy(start, top, composer, 0);
            // Before any child is emitted, each node gets the composer's compound key hash
            // narrowed to an int, the current locals and a materialized modifier.
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues rowLocals = composer.currentLocals();
            RememberScope rowModifier = ComposedModifiers.materialize(composer, headerPadded);
            UiNodes.COMPANION.getClass();
            // On the first pass (inserting) a new node is built with the shared constructor. On
            // later passes the node already at this position is reused, and only the setters below
            // update it.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = NodeFactories.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // The setters run in the same order for every node in this file: measure policy,
            // locals, key hash, the key-hash init action, then the modifier.
            NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
            Updaters.set(composer, setMeasurePolicy, rowPolicy);
            NodeSetter setLocals = NodeSetters.SET_LOCALS;
            Updaters.set(composer, setLocals, rowLocals);
            Integer rowKeyHashValue = rowKeyHash;
            NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
            Updaters.set(composer, setKeyHash, rowKeyHashValue);
            NodeAction applyKeyHash = NodeSetters.APPLY_KEY_HASH;
            Updaters.init(composer, applyKeyHash);
            NodeSetter setModifier = NodeSetters.SET_MODIFIER;
            Updaters.set(composer, setModifier, rowModifier);
            // The avatar is drawn from the summary's user id and username, sized by
            // getAvatar_D9Ej5fM and rounded by getAvatarCorner_D9Ej5fM.
            UserAvatarKt.UserAvatar_hkzxCQw(summary.getUserId_7OKae_U(), summary.getUsername(),
                    profile.getAvatar_D9Ej5fM(), null, profile.getAvatarCorner_D9Ej5fM(), composer, 0, 8);
            // This gap puts the text column at textLeading from the header's left edge, because
            // avatarLeading plus the avatar width already come before it. For example, textLeading
            // 80, avatarLeading 16 and avatar 56 give a spacer 8 wide.
            float avatarToText = profile.getTextLeading_D9Ej5fM() - profile.getAvatarLeading_D9Ej5fM()
                    - profile.getAvatar_D9Ej5fM();
            BaseModifier base = BaseModifier.INSTANCE;
            Spacers.spacer(composer, ModifierExtensions.size(base, avatarToText));
            // Weight 1 with fill true makes the text column take all the width left after the
            // avatar and the spacer.
            WeightModifier columnWeight = new WeightModifier(1.0F, true);
            ColumnMeasurePolicy columnPolicy = Columns.columnMeasurePolicy(Arrangements.TOP, Alignments.START,
                    composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues columnLocals = composer.currentLocals();
            RememberScope columnModifier = ComposedModifiers.materialize(composer, columnWeight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, columnPolicy);
            Updaters.set(composer, setLocals, columnLocals);
            Intrinsics2.updateKeyHash(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updaters.set(composer, setModifier, columnModifier);
            // The name row repeats onProfileClick so that taps on the name go to the profile; the
            // tap area at the row's end has its own handler.
            RememberScope nameRowClickable = Clickables.clickable(fillWidth, false, null, null, onProfileClick, 15);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowMeasurePolicy nameRowPolicy = Rows.rowMeasurePolicy(start, centerVertically, composer, 48);
            int nameRowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues nameRowLocals = composer.currentLocals();
            RememberScope nameRowModifier = ComposedModifiers.materialize(composer, nameRowClickable);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, nameRowPolicy);
            Updaters.set(composer, setLocals, nameRowLocals);
            Intrinsics2.updateKeyHash(nameRowKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updaters.set(composer, setModifier, nameRowModifier);
            String username = summary.getUsername();
            long discoverTitle_0d7_KjU = colors.getDiscoverTitle_0d7_KjU();
            // The font size is getNameSize_D9Ej5fM packed through TextUnits.pack with the given
            // constant. The account line and the row titles are packed the same way.
            long nameSize = TextUnits.pack(profile.getNameSize_D9Ej5fM(), 4294967296L);
            TextWeight nameWeight = TextWeight.EMPHASIS;
            // Weight 1 lets the name fill the row and pushes the tap area to the row's end.
            Texts.text(username, new WeightModifier(1.0F, true), discoverTitle_0d7_KjU, nameSize, nameWeight, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262056);
            // The width of 0 is not used, because defaults bit 1 makes MeHeaderTapArea_Kz89ssw use
            // its own 44. dirty & 0x70 passes onQrCodeClick's slot on unchanged, since both
            // methods use mask 0x30 for it. 0x180 marks the content slot so the remembered lambda
            // is not compared.
            MeHeaderTapArea_Kz89ssw(0.0F, onQrCodeClick,
                    ComposableLambdas.remember(929920509, new ColorsLambda(colors, (byte) 9), composer), composer,
                    dirty & 0x70 | 0x180, 1);
            // Closes the name row node; the text column stays open for the spacer and the account
            // row.
            composer.end(true);
            Spacers.spacer(composer, ModifierExtensions.height(base, profile.getNameToAccount_D9Ej5fM()));
            RememberScope accountRowClickable = Clickables.clickable(fillWidth, false, null, null, onProfileClick, 15);
            RowMeasurePolicy accountRowPolicy = Rows.rowMeasurePolicy(start, centerVertically, composer, 48);
            int accountRowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues accountRowLocals = composer.currentLocals();
            RememberScope accountRowModifier = ComposedModifiers.materialize(composer, accountRowClickable);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, accountRowPolicy);
            Updaters.set(composer, setLocals, accountRowLocals);
            Intrinsics2.updateKeyHash(accountRowKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updaters.set(composer, setModifier, accountRowModifier);
            // The account line formats me_user_id with the user id, after passing the id through
            // StringUtils.shorten with 12.
            String userIdText = StringResources.format(R.string.me_user_id,
                    new Object[]{StringUtils.shorten(12, summary.getUserId_7OKae_U())}, composer);
            long settingsSecondary_0d7_KjU = colors.getSettingsSecondary_0d7_KjU();
            long accountSize = TextUnits.pack(profile.getAccountSize_D9Ej5fM(), 4294967296L);
            Texts.text(userIdText, new WeightModifier(1.0F, true), settingsSecondary_0d7_KjU, accountSize, null, null,
                    0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262120);
            // The second tap area sits at the end of the account row and also calls
            // onProfileClick. dirty >> 3 & 0x70 moves onProfileClick's slot from 0x180 down to
            // 0x30, the tap area's onClick slot; a "same" value of 128 becomes 16.
            MeHeaderTapArea_Kz89ssw(0.0F, onProfileClick,
                    ComposableLambdas.remember(-235057228, new ColorsLambda(colors, (byte) 10), composer), composer,
                    dirty >> 3 & 0x70 | 0x180, 1);
            // Still open here are the account row, the text column and the outer header row, and
            // endNodes is passed one true for each of them.
            HashCombiner.endNodes(composer, true, true, true);
        } else {
            // Nothing differs and no restart is forced, so the whole group is skipped, children
            // included.
            composer.skipToGroupEnd();
        }
        // A non-null scope is given a lambda that holds the original arguments and changed, so the
        // composer can rerun this header on its own.
        CompositionReference scope = composer.endRestartGroup();
        if (scope != null) {
            scope.update = new ArgsLambda(summary, onQrCodeClick, onProfileClick, changed, (byte) 14);
        }
    }

    /**
     * Content for a tap area: draws the Qrcode icon at getQrGlyph_D9Ej5fM in the discover title
     * color. Only bit 0 and the low two bits of changed are used, and drawing is skipped when
     * (changed & 3) is exactly 2 and no restart is forced.
     */
    private static final UnitValue MeHeaderQrIcon(DSColors colors, UiComposer uiComposer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int forced = changed & 1;
        ComposerImpl composer = (ComposerImpl) uiComposer;
        if (composer.shouldExecute(forced, shouldRun)) {
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.Qrcode, DSProfile.INSTANCE.getQrGlyph_D9Ej5fM(),
                    colors.getDiscoverTitle_0d7_KjU(), false, null, null, composer, 6, 56);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Follows the same skip rule as the QR icon, but draws ChevronRight at a fixed 20 in the
     * discover chevron color.
     */
    private static final UnitValue MeHeaderChevronIcon(DSColors colors, UiComposer uiComposer, int changed) {
        boolean shouldRun = (changed & 3) != 2;
        int forced = changed & 1;
        ComposerImpl composer = (ComposerImpl) uiComposer;
        if (composer.shouldExecute(forced, shouldRun)) {
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.ChevronRight, 20.0F, colors.getDiscoverChevron_0d7_KjU(),
                    false, null, null, composer, 54, 56);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Restart body for MeHeader. It sets bit 0 on the changed value the header was first called
     * with and passes that through ChangedFlags.update; the int supplied by the composer is
     * ignored.
     */
    private static final UnitValue invokeMeHeaderImpl(IdentitySummary summary, Function0 onQrCodeClick,
            Function0 onProfileClick, int changed, UiComposer uiComposer, int ignoredChanged) {
        MeHeader(summary, onQrCodeClick, onProfileClick, uiComposer, ChangedFlags.update(changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * A square click box. It takes its size from width, which is 44 when defaults bit 1 is set,
     * aligns content to the center-end, and calls onClick on tap. Slots: width at 0x6 (compared
     * with changedFloat), onClick at 0x30, content at 0x180.
     */
    private static final void MeHeaderTapArea_Kz89ssw(float width, Function0 onClick, SuspendFunction2 content,
            UiComposer uiComposer, int changed, int defaults) {
        int dirty = changed;
        ComposerImpl composer = (ComposerImpl) uiComposer;
        composer.startRestartGroup(-32720854);
        // With the width default on, slot 0x6 is set to 6 so width is never compared; the real
        // value is swapped in only inside the execute branch.
        int widthDefault = defaults & 1;
        if (widthDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composer.changedFloat(width) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            if (widthDefault != 0) {
                // Both callers in this file pass 0 with defaults 1, so the tap area here is always
                // 44 square.
                width = 44.0F;
            }
            RememberScope clickable = Clickables.clickable(ModifierExtensions.size(BaseModifier.INSTANCE, width), false,
                    null, null, onClick, 15);
            // CENTER_END keeps the icon against the box's right edge, in line with the end of its
            // row.
            BoxMeasurePolicy boxPolicy = Boxes.boxMeasurePolicy(Alignments.CENTER_END, false);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.currentLocals();
            RememberScope materialized = ComposedModifiers.materialize(composer, clickable);
            UiNodes.COMPANION.getClass();
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, NodeSetters.SET_MEASURE_POLICY, boxPolicy);
            Updaters.set(composer, NodeSetters.SET_LOCALS, locals);
            Integer keyHashValue = keyHash;
            Updaters.set(composer, NodeSetters.SET_KEY_HASH, keyHashValue);
            Updaters.init(composer, NodeSetters.APPLY_KEY_HASH);
            Updaters.set(composer, NodeSetters.SET_MODIFIER, materialized);
            // dirty >> 6 & 0xe moves content's slot (bits 7 and 8) down to the first-slot position
            // before it is handed to emitContent.
            Intrinsics2.emitContent(dirty >> 6 & 0xe, content, composer, true);
        } else {
            composer.skipToGroupEnd();
        }
        // An effectively final copy for the restart lambda. It holds the resolved width, and
        // defaults is passed along too, so a restart resolves the width again.
        float finalWidth = width;
        CompositionReference scope = composer.endRestartGroup();
        if (scope != null) {
            scope.update = (restartComposer, restartChanged) -> invokeMeHeaderTapArea(finalWidth, onClick, content,
                    changed, defaults, (UiComposer) restartComposer, (Integer) restartChanged);
        }
    }

    /**
     * Restart body for the tap area. As with the header, bit 0 is set on the original changed
     * value, and defaults is kept.
     */
    private static final UnitValue invokeMeHeaderTapAreaImpl(float width, Function0 onClick, SuspendFunction2 content,
            int changed, int defaults, UiComposer uiComposer, int ignoredChanged) {
        MeHeaderTapArea_Kz89ssw(width, onClick, content, uiComposer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    /**
     * One menu row: a fixed height from getRowHeight_D9Ej5fM, horizontal padding on both sides, a
     * centered icon box, a weighted title and a trailing chevron, all clickable with onClick.
     * Slots: title 0x6, icon 0x30, iconTint 0x180, onClick 0xc00. Defaults bit 4 means no tint.
     */
    private static final void MeRow_drOMvmE(String title, AppIcon icon, ColorValue iconTint, Function0 onClick,
            UiComposer uiComposer, int changed, int defaults) {
        ComposerImpl composer = (ComposerImpl) uiComposer;
        composer.startRestartGroup(1133760982);
        int dirty;
        // title is compared with changed, and icon is compared by its ordinal through changedInt.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInt(icon.ordinal()) ? 32 : 16;
        }
        int tintDefault = defaults & 4;
        ColorValue tint;
        // A defaulted tint marks its slot 0x180 so it is not compared; the tint is replaced by
        // null only inside the execute branch.
        if (tintDefault != 0) {
            dirty |= 0x180;
            tint = iconTint;
        } else if ((changed & 0x180) == 0) {
            tint = iconTint;
            dirty |= composer.changed(iconTint) ? 256 : 128;
        } else {
            tint = iconTint;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onClick) ? 2048 : 1024;
        }
        // Example: when title, icon, tint and onClick all compare the same, dirty & 0x493 is
        // 2|16|128|1024 = 1170, and the second argument is false.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            if (tintDefault != 0) {
                tint = null;
            }
            DSColors colors = AioaTheme.INSTANCE.getColors(composer, 6);
            FillModifier fillWidth = ModifierExtensions.FILL_MAX_WIDTH;
            DSDiscover discover = DSDiscover.INSTANCE;
            // Clickable is applied to the full-width, fixed-height box before the horizontal
            // padding, so the padding lies inside the tap target.
            RememberScope rowModifier = Paddings.paddingDefaults(
                    Clickables.clickable(ModifierExtensions.height(fillWidth, discover.getRowHeight_D9Ej5fM()), false,
                            null, null, onClick, 15),
                    discover.getHorizontalPadding_D9Ej5fM(), 0.0F, discover.getHorizontalPadding_D9Ej5fM(), 0.0F, 10);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = Rows.rowMeasurePolicy(Arrangements.START, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues rowLocals = composer.currentLocals();
            RememberScope rowMaterialized = ComposedModifiers.materialize(composer, rowModifier);
            UiNodes.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = NodeFactories.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
            Updaters.set(composer, setMeasurePolicy, rowPolicy);
            NodeSetter setLocals = NodeSetters.SET_LOCALS;
            Updaters.set(composer, setLocals, rowLocals);
            Integer rowKeyHashValue = rowKeyHash;
            NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
            Updaters.set(composer, setKeyHash, rowKeyHashValue);
            NodeAction applyKeyHash = NodeSetters.APPLY_KEY_HASH;
            Updaters.init(composer, applyKeyHash);
            NodeSetter setModifier = NodeSetters.SET_MODIFIER;
            Updaters.set(composer, setModifier, rowMaterialized);
            float iconBox_D9Ej5fM = discover.getIconBox_D9Ej5fM();
            RememberScope iconBoxModifier = ModifierExtensions.size(BaseModifier.INSTANCE, iconBox_D9Ej5fM);
            // The icon is centered in a square of getIconBox_D9Ej5fM, so the title starts at the
            // same x whatever the glyph's width.
            BoxMeasurePolicy boxPolicy = Boxes.boxMeasurePolicy(Alignments.CENTER, false);
            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues boxLocals = composer.currentLocals();
            RememberScope boxMaterialized = ComposedModifiers.materialize(composer, iconBoxModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, boxPolicy);
            Updaters.set(composer, setLocals, boxLocals);
            Intrinsics2.updateKeyHash(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updaters.set(composer, setModifier, boxMaterialized);
            // With no tint the icon takes the settings title color. dirty >> 3 & 0xe moves icon's
            // slot from 0x30 into the first-slot position for AppIconImage_EOp_iR4.
            AppIconImageKt.AppIconImage_EOp_iR4(icon, discover.getIconGlyph_D9Ej5fM(),
                    tint != null ? tint.value : colors.getSettingsTitle_0d7_KjU(), false, null, null, composer,
                    dirty >> 3 & 0xe, 56);
            // Closes the icon box; the row node stays open for the title and the chevron.
            composer.end(true);
            // The title takes the row's remaining width and starts getIconGap_D9Ej5fM after the
            // icon box. dirty & 0xe passes the title's slot on.
            Texts.text(title,
                    Paddings.paddingDefaults(new WeightModifier(1.0F, true), discover.getIconGap_D9Ej5fM(), 0.0F, 0.0F,
                            0.0F, 14),
                    colors.getSettingsTitle_0d7_KjU(), TextUnits.pack(discover.getTitleSize_D9Ej5fM(), 4294967296L),
                    null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty & 0xe, 0, 262120);
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.ChevronRight, discover.getChevronSize_D9Ej5fM(),
                    colors.getDiscoverChevron_0d7_KjU(), false, null, null, composer, 6, 56);
            // Closes the row node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        CompositionReference scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda gets the local tint, which is null after a defaulted run.
            // defaults goes along, so bit 4 still turns the tint off on a restart.
            scope.update = new MeRowRestartLambda(title, icon, tint, onClick, changed, defaults);
        }
    }

    /**
     * Restart body for MeRow_drOMvmE, with the same bit-0 handling as the others.
     */
    private static final UnitValue invokeMeRowImpl(String title, AppIcon icon, ColorValue iconTint, Function0 onClick,
            int changed, int defaults, UiComposer uiComposer, int ignoredChanged) {
        MeRow_drOMvmE(title, icon, iconTint, onClick, uiComposer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    /**
     * Public composable for the whole screen, and all five callbacks are required. topPadding
     * (defaults bit 0x20, otherwise 0) pushes down the header and the loading spinner. modifier
     * (defaults bit 0x40, otherwise the base modifier) goes on the outer column. Slots: the
     * callbacks at 0x6, 0x30, 0x180, 0xc00 and 0x6000, then topPadding at 0x30000 and modifier at
     * 0x180000.
     */
    public static final void MeScreen_PfoAEA0(Function0 onSettingsClick, Function0 onFavoritesClick,
            Function0 onLinkedDevicesClick, Function0 onProfileClick, Function1 onMomentsWithUserId, float topPadding,
            RememberScope modifier, UiComposer uiComposer, int changed, int defaults) {
        // getClass() on a null reference throws NullPointerException, so a missing callback fails
        // here, before any group is started.
        onSettingsClick.getClass();
        onFavoritesClick.getClass();
        onLinkedDevicesClick.getClass();
        onProfileClick.getClass();
        onMomentsWithUserId.getClass();
        ComposerImpl composer = (ComposerImpl) uiComposer;
        composer.startRestartGroup(-101058322);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(onSettingsClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onFavoritesClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onLinkedDevicesClick) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onProfileClick) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onMomentsWithUserId) ? 16384 : 8192;
        }
        // A defaulted topPadding marks its slot 0x30000 so changedFloat is not called; the value 0
        // is put in only inside the execute branch.
        int topPaddingDefault = defaults & 0x20;
        if (topPaddingDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composer.changedFloat(topPadding) ? 131072 : 65536;
        }
        int modifierDefault = defaults & 0x40;
        RememberScope screenModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180000;
            screenModifier = modifier;
        } else if ((0x180000 & changed) == 0) {
            screenModifier = modifier;
            dirty |= composer.changed(modifier) ? 1048576 : 524288;
        } else {
            screenModifier = modifier;
        }
        // Seven parameters: when every slot reads "same", the masked value is
        // 2|16|128|1024|8192|65536|524288 = 599186.
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            if (topPaddingDefault != 0) {
                topPadding = 0.0F;
            }
            RememberScope base = BaseModifier.INSTANCE;
            if (modifierDefault != 0) {
                screenModifier = base;
            }
            // Looking up the view model needs an owner from LocalViewModelOwners. With none,
            // illegalState is called with the message and this method returns.
            ViewModelOwner owner = LocalViewModelOwners.current(composer);
            if (owner == null) {
                CoroutineErrors.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                return;
            }
            ViewModelExtras extras = DefaultExtras.forOwner(owner);
            // MeViewModel is fetched for this owner with default extras, and its getIdentity()
            // result is collected into a state. readSummary casts that state's value to
            // IdentitySummary, and a null value leads to the spinner below.
            MutableValueState identity = StateCollectors.collectAsState(((MeViewModel) ViewModels.get(
                    KotlinClasses.of(MeViewModel.class), owner, null, extras, composer)).getIdentity(), composer);
            // The QR flag is created once, as false, when this position is first composed and the
            // slot still holds the EMPTY sentinel. Later passes reuse the same state.
            Object rememberedFlag = composer.rememberedValue();
            TaggedFactory empty = ComposerSentinels.EMPTY;
            if (rememberedFlag == empty) {
                rememberedFlag = States.mutableOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedFlag);
            }
            MutableValueState showQrCode = (MutableValueState) rememberedFlag;
            DSColors colors = AioaTheme.INSTANCE.getColors(composer, 6);
            // While the QR code is shown it replaces the whole screen.
            if (readFlag(showQrCode) && readSummary(identity) != null) {
                // The QR view runs in its own replace group, whose key differs from the one opened
                // on the normal path.
                composer.startReplaceGroup(144072919);
                // The back lambda and the close lambda are separate FlagLambda instances over the
                // same showQrCode state. Each is remembered once per position, so every pass sees
                // the same instances.
                Object onBack = composer.rememberedValue();
                if (onBack == empty) {
                    onBack = new FlagLambda(showQrCode, (byte) 0);
                    composer.updateRememberedValue(onBack);
                }
                BackHandlers.backHandler(false, (Function0) onBack, composer, 48, 1);
                IdentitySummary summary = readSummary(identity);
                // Only a null check: the condition above already saw a non-null summary, but the
                // state is read again here.
                summary.getClass();
                Object onQrCodeClose = composer.rememberedValue();
                if (onQrCodeClose == empty) {
                    onQrCodeClose = new FlagLambda(showQrCode, (byte) 1);
                    composer.updateRememberedValue(onQrCodeClose);
                }
                MeQrCodeScreenKt.MeQrCodeScreen(summary, (Function0) onQrCodeClose, null, composer, 48, 4);
                composer.end(false);
                // The QR branch ends the restart group itself and returns, so none of the normal
                // layout below is emitted. Its restart lambda carries tag 0, where the normal path
                // uses 1.
                CompositionReference scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.update = new MeScreenRestartLambda(onSettingsClick, onFavoritesClick, onLinkedDevicesClick,
                            onProfileClick, onMomentsWithUserId, topPadding, screenModifier, changed, defaults,
                            (byte) 0);
                    return;
                }
                return;
            }
            // On the normal path an empty replace group with a different key takes the place of
            // the QR branch, so the two paths open different groups at this position.
            composer.startReplaceGroup(144193044);
            composer.end(false);
            // The caller's modifier comes first, then fill-max-size, then the background color.
            RememberScope filled = screenModifier.then(ModifierExtensions.FILL_MAX_SIZE);
            long discoverBackground_0d7_KjU = colors.getDiscoverBackground_0d7_KjU();
            ShapeSpec rectangle = Shapes.RECTANGLE;
            RememberScope screenBackground = Backgrounds.background(filled, discoverBackground_0d7_KjU, rectangle);
            HorizontalAlignment start = Alignments.START;
            VerticalArrangement top = Arrangements.TOP;
            ColumnMeasurePolicy screenPolicy = Columns.columnMeasurePolicy(top, start, composer, 0);
            int screenKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues screenLocals = composer.currentLocals();
            RememberScope screenMaterialized = ComposedModifiers.materialize(composer, screenBackground);
            UiNodes.COMPANION.getClass();
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeConstructor constructor = NodeFactories.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
            Updaters.set(composer, setMeasurePolicy, screenPolicy);
            NodeSetter setLocals = NodeSetters.SET_LOCALS;
            Updaters.set(composer, setLocals, screenLocals);
            Integer screenKeyHashValue = screenKeyHash;
            NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
            Updaters.set(composer, setKeyHash, screenKeyHashValue);
            NodeAction applyKeyHash = NodeSetters.APPLY_KEY_HASH;
            Updaters.init(composer, applyKeyHash);
            NodeSetter setModifier = NodeSetters.SET_MODIFIER;
            Updaters.set(composer, setModifier, screenMaterialized);
            // While the identity summary is still null, only a spinner is shown. It is centered
            // horizontally, moved down by topPadding and padded 32 on every side.
            if (readSummary(identity) == null) {
                composer.startReplaceGroup(783754777);
                HorizontalAlignment centerHorizontally = Alignments.CENTER_HORIZONTALLY;
                ProgressIndicators.circular(Paddings.paddingAll(Paddings.paddingDefaults(
                        new HorizontalAlignModifier(centerHorizontally), 0.0F, topPadding, 0.0F, 0.0F, 13), 32.0F),
                        0L, 0.0F, 0L, 0, 0.0F, composer, 0, 62);
                composer.end(false);
            } else {
                // The content column holds a header box, a divider, then two groups of rows
                // separated by getGroupGap_D9Ej5fM spacers.
                composer.startReplaceGroup(783989447);
                IdentitySummary summary = readSummary(identity);
                summary.getClass();
                ColumnMeasurePolicy contentPolicy = Columns.columnMeasurePolicy(top, start, composer, 0);
                int contentKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues contentLocals = composer.currentLocals();
                RememberScope contentMaterialized = ComposedModifiers.materialize(composer, base);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(composer, setMeasurePolicy, contentPolicy);
                Updaters.set(composer, setLocals, contentLocals);
                Intrinsics2.updateKeyHash(contentKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updaters.set(composer, setModifier, contentMaterialized);
                // The header box paints the row color across the full width. It holds a column
                // padded by topPadding at the top, so the header color also fills that padding.
                RememberScope headerBackground = Backgrounds.background(ModifierExtensions.FILL_MAX_WIDTH,
                        colors.getDiscoverRow_0d7_KjU(), rectangle);
                BoxMeasurePolicy headerBoxPolicy = Boxes.boxMeasurePolicy(Alignments.TOP_START, false);
                int headerBoxKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues headerBoxLocals = composer.currentLocals();
                RememberScope headerBoxMaterialized = ComposedModifiers.materialize(composer, headerBackground);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(composer, setMeasurePolicy, headerBoxPolicy);
                Updaters.set(composer, setLocals, headerBoxLocals);
                Intrinsics2.updateKeyHash(headerBoxKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updaters.set(composer, setModifier, headerBoxMaterialized);
                RememberScope headerPadding = Paddings.paddingDefaults(base, 0.0F, topPadding, 0.0F, 0.0F, 13);
                ColumnMeasurePolicy headerColumnPolicy = Columns.columnMeasurePolicy(top, start, composer, 0);
                int headerColumnKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues headerColumnLocals = composer.currentLocals();
                RememberScope headerColumnMaterialized = ComposedModifiers.materialize(composer, headerPadding);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(composer, setMeasurePolicy, headerColumnPolicy);
                Updaters.set(composer, setLocals, headerColumnLocals);
                Intrinsics2.updateKeyHash(headerColumnKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updaters.set(composer, setModifier, headerColumnMaterialized);
                // This third FlagLambda over showQrCode is remembered once, like the QR-view
                // lambdas, and is handed to the header as onQrCodeClick.
                Object onQrCodeClick = composer.rememberedValue();
                if (onQrCodeClick == empty) {
                    onQrCodeClick = new FlagLambda(showQrCode, (byte) 2);
                    composer.updateRememberedValue(onQrCodeClick);
                }
                // onProfileClick's slot 0xc00, shifted right by 3, lands on MeHeader's 0x180 slot;
                // a "changed" 2048 becomes 256. 0x30 sets both bits of onQrCodeClick's slot, so
                // MeHeader never compares the remembered lambda. Summary's slot stays 0, so
                // MeHeader compares the summary itself.
                MeHeader(summary, (Function0) onQrCodeClick, onProfileClick, composer, dirty >> 3 & 0x380 | 0x30);
                // These two calls close the header column and then the header box.
                composer.end(true);
                composer.end(true);
                // A full-width divider between the header and the first group.
                Dividers.divider(null, colors.getProfileHeaderSeparator_0d7_KjU(), 1.0F, composer, 48, 1);
                DSDiscover discover = DSDiscover.INSTANCE;
                Spacers.spacer(composer, ModifierExtensions.height(base, discover.getGroupGap_D9Ej5fM()));
                RememberScope firstGroupBackground = Backgrounds.background(base, colors.getDiscoverRow_0d7_KjU(),
                        rectangle);
                ColumnMeasurePolicy firstGroupPolicy = Columns.columnMeasurePolicy(top, start, composer, 0);
                int firstGroupKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues firstGroupLocals = composer.currentLocals();
                RememberScope firstGroupMaterialized = ComposedModifiers.materialize(composer, firstGroupBackground);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(composer, setMeasurePolicy, firstGroupPolicy);
                Updaters.set(composer, setLocals, firstGroupLocals);
                Intrinsics2.updateKeyHash(firstGroupKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updaters.set(composer, setModifier, firstGroupMaterialized);
                String favoritesTitle = StringResources.get(composer, R.string.me_favorites);
                AppIcon favoritesIcon = AppIcon.Favorites;
                long destructiveRed_0d7_KjU = colors.getDestructiveRed_0d7_KjU();
                // dirty << 6 & 0x1c00 moves onFavoritesClick's slot from 0x30 to MeRow's onClick
                // slot 0xc00; 32 becomes 2048. 0x30 marks the icon as not needing comparison,
                // while MeRow still compares the title and the tint itself.
                MeRow_drOMvmE(favoritesTitle, favoritesIcon, new ColorValue(destructiveRed_0d7_KjU), onFavoritesClick,
                        composer, dirty << 6 & 0x1c00 | 0x30, 0);
                long discoverSeparator_0d7_KjU = colors.getDiscoverSeparator_0d7_KjU();
                // The divider is indented by getTextLeading_D9Ej5fM from the left, so the icon
                // area gets no line.
                Dividers.divider(Paddings.paddingDefaults(base, discover.getTextLeading_D9Ej5fM(), 0.0F, 0.0F, 0.0F, 14),
                        discoverSeparator_0d7_KjU, 1.0F, composer, 48, 0);
                String momentsTitle = StringResources.get(composer, R.string.discover_moments);
                AppIcon momentsIcon = AppIcon.Moments;
                // The moments row uses a fixed ARGB tint from ColorValues.fromArgb instead of a
                // theme color.
                long momentsColor = ColorValues.fromArgb(4283411448L);
                ColorValue momentsTint = new ColorValue(momentsColor);
                // The moments click lambda is rebuilt when onMomentsWithUserId reports changed
                // (its 0xe000 slot equals 16384) or when the summary instance differs. The single
                // | makes changedInstance(summary) run every time, even when the first test is
                // already true.
                boolean momentsClickChanged = (dirty & 0xe000) == 16384 | composer.changedInstance(summary);
                Object onMomentsClick = composer.rememberedValue();
                if (momentsClickChanged || onMomentsClick == empty) {
                    // The LambdaThunk captures both onMomentsWithUserId and the current summary,
                    // so a new summary needs a new thunk.
                    onMomentsClick = new LambdaThunk(onMomentsWithUserId, summary, (byte) 12);
                    composer.updateRememberedValue(onMomentsClick);
                }
                // 432 is 0x180 | 0x30, which marks the icon and tint slots so MeRow does not
                // compare them. The onClick slot is 0, so MeRow checks the remembered lambda
                // itself.
                MeRow_drOMvmE(momentsTitle, momentsIcon, momentsTint, (Function0) onMomentsClick, composer, 432, 0);
                long discoverSeparatorSecond_0d7_KjU = colors.getDiscoverSeparator_0d7_KjU();
                Dividers.divider(Paddings.paddingDefaults(base, discover.getTextLeading_D9Ej5fM(), 0.0F, 0.0F, 0.0F, 14),
                        discoverSeparatorSecond_0d7_KjU, 1.0F, composer, 48, 0);
                // defaults 4 drops the tint, so this row's icon uses the settings title color.
                // dirty << 3 & 0x1c00 moves onLinkedDevicesClick's slot from 0x180 to 0xc00.
                MeRow_drOMvmE(StringResources.get(composer, R.string.me_link_devices), AppIcon.LinkDevices, null,
                        onLinkedDevicesClick, composer, dirty << 3 & 0x1c00 | 0x30, 4);
                // Closes the first group's column.
                composer.end(true);
                Spacers.spacer(composer, ModifierExtensions.height(base, discover.getGroupGap_D9Ej5fM()));
                RememberScope secondGroupBackground = Backgrounds.background(base, colors.getDiscoverRow_0d7_KjU(),
                        rectangle);
                ColumnMeasurePolicy secondGroupPolicy = Columns.columnMeasurePolicy(top, start, composer, 0);
                int secondGroupKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalValues secondGroupLocals = composer.currentLocals();
                RememberScope secondGroupMaterialized = ComposedModifiers.materialize(composer, secondGroupBackground);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(composer, setMeasurePolicy, secondGroupPolicy);
                Updaters.set(composer, setLocals, secondGroupLocals);
                Intrinsics2.updateKeyHash(secondGroupKeyHash, composer, setKeyHash, composer, applyKeyHash);
                Updaters.set(composer, setModifier, secondGroupMaterialized);
                String settingsTitle = StringResources.get(composer, R.string.me_settings);
                AppIcon settingsIcon = AppIcon.Gear;
                long entryBlue_0d7_KjU = colors.getEntryBlue_0d7_KjU();
                // onSettingsClick's slot 0x6, shifted left by 9, becomes 0xc00; 4 becomes 2048.
                MeRow_drOMvmE(settingsTitle, settingsIcon, new ColorValue(entryBlue_0d7_KjU), onSettingsClick, composer,
                        dirty << 9 & 0x1c00 | 0x30, 0);
                // Still open here are the second group, the content column and the replace group
                // from the non-null branch. The screen column is closed by the end(true) below,
                // which also serves the spinner branch.
                HashCombiner.endNodes(composer, true, true, false);
            }
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // Restart lambda with tag 1 for the normal path. topPadding and screenModifier hold the
        // resolved values, and defaults goes along with them.
        CompositionReference scope = composer.endRestartGroup();
        if (scope != null) {
            scope.update = new MeScreenRestartLambda(onSettingsClick, onFavoritesClick, onLinkedDevicesClick,
                    onProfileClick, onMomentsWithUserId, topPadding, screenModifier, changed, defaults, (byte) 1);
        }
    }

    /**
     * Casts the collected identity value; null means the summary has not loaded yet and the
     * spinner is shown.
     */
    private static final IdentitySummary readSummary(FloatState state) {
        return (IdentitySummary) state.getValue();
    }

    /**
     * Unboxes the flag. The state starts as Boolean.FALSE, and writeFlag stores only boxed
     * booleans.
     */
    private static final boolean readFlag(MutableValueState state) {
        return (Boolean) state.getValue();
    }

    private static final void writeFlag(MutableValueState state, boolean value) {
        state.setValue(value);
    }

    /**
     * Sets the QR flag to false, so the next composition of the screen takes the normal layout.
     */
    private static final UnitValue clearFlagImpl(MutableValueState state) {
        writeFlag(state, false);
        return UnitValue.INSTANCE;
    }

    /**
     * Same write as clearFlagImpl: the flag becomes false and the QR view is left.
     */
    private static final UnitValue dismissFlagImpl(MutableValueState state) {
        writeFlag(state, false);
        return UnitValue.INSTANCE;
    }

    /**
     * Re-runs the screen with bit 0 set on the original changed value, keeping defaults;
     * invokeMeScreenImpl below has the same body.
     */
    private static final UnitValue recomposeMeScreenImpl(Function0 onSettingsClick, Function0 onFavoritesClick,
            Function0 onLinkedDevicesClick, Function0 onProfileClick, Function1 onMomentsWithUserId, float topPadding,
            RememberScope modifier, int changed, int defaults, UiComposer uiComposer, int ignoredChanged) {
        MeScreen_PfoAEA0(onSettingsClick, onFavoritesClick, onLinkedDevicesClick, onProfileClick, onMomentsWithUserId,
                topPadding, modifier, uiComposer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    /**
     * Sets the QR flag to true; the screen switches to the QR view once a summary exists.
     */
    private static final UnitValue setFlagTrueImpl(MutableValueState state) {
        writeFlag(state, true);
        return UnitValue.INSTANCE;
    }

    /**
     * Hands the summary's user id to the moments callback.
     */
    private static final UnitValue invokeWithUserIdImpl(Function1 onMomentsWithUserId, IdentitySummary summary) {
        onMomentsWithUserId.invoke(summary.getUserId_7OKae_U());
        return UnitValue.INSTANCE;
    }

    /**
     * The same body as recomposeMeScreenImpl, reached through a different entry point.
     */
    private static final UnitValue invokeMeScreenImpl(Function0 onSettingsClick, Function0 onFavoritesClick,
            Function0 onLinkedDevicesClick, Function0 onProfileClick, Function1 onMomentsWithUserId, float topPadding,
            RememberScope modifier, int changed, int defaults, UiComposer uiComposer, int ignoredChanged) {
        MeScreen_PfoAEA0(onSettingsClick, onFavoritesClick, onLinkedDevicesClick, onProfileClick, onMomentsWithUserId,
                topPadding, modifier, uiComposer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    // Entry points used by the lambda classes of this screen.
    public static UnitValue setFlagTrue(MutableValueState state) {
        return setFlagTrueImpl(state);
    }

    /**
     * recomposeMeScreen and invokeMeScreen lead to identical bodies, and each passes its arguments
     * straight through.
     */
    public static UnitValue recomposeMeScreen(Function0 onSettingsClick, Function0 onFavoritesClick,
            Function0 onLinkedDevicesClick, Function0 onProfileClick, Function1 onMomentsWithUserId, float topPadding,
            RememberScope modifier, int changed, int defaults, UiComposer uiComposer, int ignoredChanged) {
        return recomposeMeScreenImpl(onSettingsClick, onFavoritesClick, onLinkedDevicesClick, onProfileClick,
                onMomentsWithUserId, topPadding, modifier, changed, defaults, uiComposer, ignoredChanged);
    }

    public static UnitValue invokeWithUserId(Function1 onMomentsWithUserId, IdentitySummary summary) {
        return invokeWithUserIdImpl(onMomentsWithUserId, summary);
    }

    /**
     * Public, like renderMeHeaderChevronIcon, so the tap-area content lambdas can draw the header
     * icons.
     */
    public static UnitValue renderMeHeaderQrIcon(DSColors colors, UiComposer uiComposer, int changed) {
        return MeHeaderQrIcon(colors, uiComposer, changed);
    }

    public static UnitValue dismissFlag(MutableValueState state) {
        return dismissFlagImpl(state);
    }

    public static UnitValue clearFlag(MutableValueState state) {
        return clearFlagImpl(state);
    }

    public static UnitValue renderMeHeaderChevronIcon(DSColors colors, UiComposer uiComposer, int changed) {
        return MeHeaderChevronIcon(colors, uiComposer, changed);
    }

    public static UnitValue invokeMeScreen(Function0 onSettingsClick, Function0 onFavoritesClick,
            Function0 onLinkedDevicesClick, Function0 onProfileClick, Function1 onMomentsWithUserId, float topPadding,
            RememberScope modifier, int changed, int defaults, UiComposer uiComposer, int ignoredChanged) {
        return invokeMeScreenImpl(onSettingsClick, onFavoritesClick, onLinkedDevicesClick, onProfileClick,
                onMomentsWithUserId, topPadding, modifier, changed, defaults, uiComposer, ignoredChanged);
    }

    public static UnitValue invokeMeHeader(IdentitySummary summary, Function0 onQrCodeClick, Function0 onProfileClick,
            int changed, UiComposer uiComposer, int ignoredChanged) {
        return invokeMeHeaderImpl(summary, onQrCodeClick, onProfileClick, changed, uiComposer, ignoredChanged);
    }

    public static UnitValue invokeMeRow(String title, AppIcon icon, ColorValue iconTint, Function0 onClick, int changed,
            int defaults, UiComposer uiComposer, int ignoredChanged) {
        return invokeMeRowImpl(title, icon, iconTint, onClick, changed, defaults, uiComposer, ignoredChanged);
    }

    public static UnitValue invokeMeHeaderTapArea(float width, Function0 onClick, SuspendFunction2 content,
            int changed, int defaults, UiComposer uiComposer, int ignoredChanged) {
        return invokeMeHeaderTapAreaImpl(width, onClick, content, changed, defaults, uiComposer, ignoredChanged);
    }
}
