/*
 * Renders the images attached to a chat message as composable UI on a composer that tracks groups,
 * nodes and remembered values. ImageGroupBubble is the entry point. With fewer than two
 * attachments it draws each one through ImageAttachment at a size taken from the image. Otherwise
 * it builds a row that holds a GroupToggle pill and a column of two-image rows, each tile a fixed
 * 98-unit square. A saveable boolean keyed on the message id decides whether the grid shows every
 * image or only the first four, and the pill flips that boolean. Each of the three composables
 * compares its inputs, skips its body when nothing changed, and registers a restart block that
 * calls it again through the public accessors at the bottom.
 */
package com.quanolor.aioachat.ui.chat;

import com.quanolor.aioachat.R;
import com.quanolor.aioachat.design.AioaTheme;

import java.util.ArrayList;
import java.util.List;

import unnamed.Action0;
import unnamed.Action2;
import unnamed.Alignments;
import unnamed.AndroidImageHandle;
import unnamed.AttachmentLambda;
import unnamed.BackgroundModifiers;
import unnamed.BoxMeasurer;
import unnamed.BoxScopes;
import unnamed.ChangedFlags;
import unnamed.ClickModifiers;
import unnamed.ClipModifiers;
import unnamed.ColorAlpha;
import unnamed.ColumnLayouts;
import unnamed.ColumnPolicy;
import unnamed.ComposeNodeFactories;
import unnamed.ComposeUiNodeHolder;
import unnamed.ComposerEmpty;
import unnamed.CornerShape;
import unnamed.CornerShapes;
import unnamed.CoroutineErrors;
import unnamed.FixedWidthSpec;
import unnamed.GroupEnds;
import unnamed.GroupToggleBlock;
import unnamed.HorizontalAlignment;
import unnamed.ImageAttachmentBlock;
import unnamed.ImageComposables;
import unnamed.ImageGroupBubbleBlock;
import unnamed.ImageHandle;
import unnamed.ImagePainter;
import unnamed.IntNodeSetter;
import unnamed.LambdaBlock;
import unnamed.LayoutPolicy;
import unnamed.ListOps;
import unnamed.LocalValuesMap;
import unnamed.ModifierCompanion;
import unnamed.ModifierExtensions;
import unnamed.ModifierMaterializer;
import unnamed.NodeHelpers;
import unnamed.NodeSetter;
import unnamed.NodeSetters;
import unnamed.NodeUpdaters;
import unnamed.PaddingModifiers;
import unnamed.PercentCorner;
import unnamed.RectangleShapes;
import unnamed.RestartScope;
import unnamed.RowLayouts;
import unnamed.RowPolicy;
import unnamed.SaveableState;
import unnamed.ScaleMode;
import unnamed.ScaleModes;
import unnamed.SentinelValue;
import unnamed.SizeModifiers;
import unnamed.SpacedBy;
import unnamed.StateFactory;
import unnamed.StateHolder;
import unnamed.StringResources;
import unnamed.TextComposables;
import unnamed.ToggleLambda;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiModifier;
import unnamed.UnitValue;
import unnamed.Units;
import unnamed.VerticalAlignment;

/**
 * Holds only static composables and their callback and restart helpers. It keeps no state of its
 * own; the expanded flag lives in the composer's saveable state.
 */
public final class ImageGroupBubbleKt {
    /**
     * Draws the pill that expands or collapses a group: a 12 sp label on the incoming-bubble
     * color, clipped to 50% corners so both ends are fully round. A tap runs onToggle and a long
     * press runs onLongClick.
     */
    private static final void GroupToggle(boolean expanded, int count, Action0 onLongClick, Action0 onToggle,
            UiComposer composer, int changed) {
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(102826688);
        // Each parameter owns a three-bit slot of changed and dirty: masks 6, 48, 384 and 3072
        // cover expanded, count, onLongClick and onToggle. When the caller left a slot at zero,
        // the composer compares the value and records 4, 32, 256 or 2048 for changed, or 2, 16,
        // 128 or 1024 for unchanged.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedBoolean(expanded) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changedInt(count) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changedInstance(onLongClick) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedInstance(onToggle) ? 2048 : 1024;
        }
        // 1170 is 2|16|128|1024, meaning every slot is unchanged, and 1171 adds bit 0. So the body
        // is skipped only when all four inputs read unchanged and bit 0 is clear; otherwise the
        // label and pill are rebuilt.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            String label;
            // The two labels sit in replace groups with different keys, so switching expanded
            // swaps groups instead of reusing the other branch's slots.
            if (expanded) {
                composerImpl.startReplaceGroup(32203788);
                label = StringResources.getString(composerImpl, R.string.s_collapse_5d581564);
                composerImpl.endReplaceGroup(false);
            } else {
                composerImpl.startReplaceGroup(32205660);
                // count is the total number of attachments, not the number hidden, so with 7
                // images the label is formatted with 7.
                label = StringResources.getFormattedString(R.string.s_expand_lld_images_35561585, new Object[]{Integer.valueOf(count)}, composerImpl);
                composerImpl.endReplaceGroup(false);
            }
            long fontSize = Units.sp(12);
            AioaTheme aioaTheme = AioaTheme.INSTANCE;
            long chatAnnotationColor2 = ChatColorsKt.chatAnnotationColor(aioaTheme.getColors(composerImpl, 6));
            CornerShape roundedCornerShape = CornerShapes.DEFAULT;
            PercentCorner cornerSize = new PercentCorner(50.0f);
            // Modifier order matters here. Clip comes before background so the fill takes the pill
            // shape, and padding comes after the clickable so the padded area also responds to
            // taps.
            TextComposables.text(label, PaddingModifiers.padding(ClickModifiers.combinedClickable(BackgroundModifiers.background(ClipModifiers.clip(ModifierCompanion.INSTANCE, new CornerShape(cornerSize, cornerSize, cornerSize, cornerSize)), aioaTheme.getColors(composerImpl, 6).getIncomingBubble_0d7_KjU(), RectangleShapes.RECTANGLE), false, null, onLongClick, onToggle, 239), 12.0f, 7.0f), chatAnnotationColor2, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 24576, 0, 262120);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // When a restart scope is returned, the stored block lets the composer rerun GroupToggle
        // alone with the same arguments and the original changed flags.
        RestartScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope = new GroupToggleBlock(expanded, count, onLongClick, onToggle, changed);
        }
    }

    /**
     * Restart entry: calls GroupToggle again with bit 0 of changed set through
     * ChangedFlags.update, so that bit reaches shouldExecute as its first argument.
     */
    private static final UnitValue GroupToggle$lambda$0(boolean expanded, int count, Action0 onLongClick, Action0 onToggle, int changed, UiComposer composer, int force) {
        GroupToggle(expanded, count, onLongClick, onToggle, composer, ChangedFlags.update(changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Draws one image tile inside a box. It loads a bitmap, picks a size, clips to 8-unit rounded
     * corners over a faint tint of the timestamp color, and makes the tile clickable. A tap calls
     * onOpen with the message and the attachment, and a long press calls onLongClick. Bit 16 of
     * defaults marks fixedWidthSpec as defaulted.
     */
    private static final void ImageAttachment_rQDUwuM(ChatMessageUi chatMessageUi, ChatAttachmentUi chatAttachmentUi, Action2 onOpen, Action0 onLongClick, FixedWidthSpec fixedWidthSpec, UiComposer composer, int changed, int defaults) {
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(-370638606);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(chatMessageUi) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(chatAttachmentUi) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changedInstance(onOpen) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedInstance(onLongClick) ? 2048 : 1024;
        }
        // A defaulted size sets both bits of its slot (24576), so no comparison is made. The same
        // happens when the caller already filled that slot, as the grid does for the specs it
        // creates.
        int defaultSize = defaults & 16;
        FixedWidthSpec size;
        if (defaultSize != 0) {
            dirty |= 24576;
            size = fixedWidthSpec;
        } else if ((changed & 24576) == 0) {
            size = fixedWidthSpec;
            dirty |= composerImpl.changed(fixedWidthSpec) ? 16384 : 8192;
        } else {
            size = fixedWidthSpec;
        }
        // 9362 is 2|16|128|1024|8192, meaning all five slots are unchanged. With 24576 set for
        // size, dirty & 9363 still yields only the 8192 bit, so a defaulted or caller-marked size
        // never blocks skipping.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            Integer positiveHeight = null;
            // A defaulted size becomes null here. The restart block later captures this null while
            // defaults still carries bit 16.
            size = defaultSize != 0 ? null : size;
            String thumbPath = chatAttachmentUi.getThumbPath();
            // Prefers the thumbnail path and falls back to the full local path. A null bitmap
            // selects the placeholder glyph below and can lead to the 120-unit fallback size.
            ImageHandle rememberLocalBitmap = LocalImageKt.rememberLocalBitmap(thumbPath == null ? chatAttachmentUi.getLocalPath() : thumbPath, 0, chatAttachmentUi.getState(), composerImpl, 0, 2);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            UiModifier sizeModifier;
            // Sizing rules, in order. A spec gives a square of its width. With no bitmap, a
            // missing or non-positive width or height gives a 120 square. Otherwise positive
            // metadata dimensions are used, and the bitmap's own dimensions fill in any that are
            // missing or non-positive.
            sizing: {
                if (size != null) {
                    sizeModifier = ModifierExtensions.squareSize(companion, size.width);
                } else {
                    // This guard means the bitmap casts below run only when a bitmap exists or
                    // both metadata dimensions are positive, in which case the metadata is used
                    // and the bitmap is never touched.
                    if (rememberLocalBitmap == null) {
                        Integer width = chatAttachmentUi.getWidth();
                        if ((width != null ? width.intValue() : 0) <= 0) {
                            sizeModifier = ModifierExtensions.squareSize(companion, 120.0f);
                            break sizing;
                        }
                        Integer height = chatAttachmentUi.getHeight();
                        if ((height != null ? height.intValue() : 0) <= 0) {
                            sizeModifier = ModifierExtensions.squareSize(companion, 120.0f);
                            break sizing;
                        }
                    }
                    Integer width = chatAttachmentUi.getWidth();
                    int widthValue;
                    if (width != null) {
                        if (width.intValue() <= 0) {
                            width = null;
                        }
                        if (width != null) {
                            widthValue = width;
                        } else {
                            widthValue = ((AndroidImageHandle) rememberLocalBitmap).bitmap.getWidth();
                        }
                    } else {
                        widthValue = ((AndroidImageHandle) rememberLocalBitmap).bitmap.getWidth();
                    }
                    float widthFloat = widthValue;
                    Integer height = chatAttachmentUi.getHeight();
                    int heightValue;
                    if (height != null) {
                        if (height.intValue() > 0) {
                            positiveHeight = height;
                        }
                        if (positiveHeight != null) {
                            heightValue = positiveHeight;
                        } else {
                            heightValue = ((AndroidImageHandle) rememberLocalBitmap).bitmap.getHeight();
                        }
                    } else {
                        heightValue = ((AndroidImageHandle) rememberLocalBitmap).bitmap.getHeight();
                    }
                    // Worked example: 400x300 gives a ratio of 1.333, which is above 240/260
                    // (0.923), so the tile is 240 wide and 180 high. 300x600 gives 0.5, so the
                    // tile is 130 wide and 260 high. At exactly 0.923 both branches give 240x260.
                    float aspectRatio = widthFloat / heightValue;
                    // Wide images get a fixed width, tall ones a fixed height.
                    sizeModifier = aspectRatio >= 0.9230769f ? ModifierExtensions.size(companion, 240.0f, 240.0f / aspectRatio) : ModifierExtensions.size(companion, aspectRatio * 260.0f, 260.0f);
                }
            }
            // Clip comes before the background so both the tint and the image stay inside the
            // rounded corners.
            UiModifier clipped = ClipModifiers.clip(sizeModifier, CornerShapes.rounded(8.0f));
            AioaTheme aioaTheme = AioaTheme.INSTANCE;
            UiModifier background = BackgroundModifiers.background(clipped, ColorAlpha.withAlpha(0.08f, aioaTheme.getColors(composerImpl, 6).getChatListTimestamp_0d7_KjU()), RectangleShapes.RECTANGLE);
            // The click lambda is rebuilt only when the message, attachment or onOpen slot reads
            // changed (4, 32 or 256) or nothing is stored yet. onLongClick is passed straight to
            // the clickable, so it needs no entry here.
            boolean invalid = (dirty & 14) == 4 | (dirty & 896) == 256 | (dirty & 112) == 32;
            Object rememberedValue = composerImpl.rememberedValue();
            if (invalid || rememberedValue == ComposerEmpty.VALUE) {
                rememberedValue = new AttachmentLambda(onOpen, chatMessageUi, chatAttachmentUi, (byte) 0);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            UiModifier clickable = ClickModifiers.combinedClickable(background, false, null, onLongClick, (Action0) rememberedValue, 239);
            LayoutPolicy boxPolicy = BoxMeasurer.measurePolicy(Alignments.BOX_CONTENT, false);
            // The composite key hash is a long; Long.hashCode folds it into the int that the node
            // stores.
            int compositeKeyHash = Long.hashCode(composerImpl.currentCompositeKeyHash);
            LocalValuesMap localMap = composerImpl.currentCompositionLocalMap();
            UiModifier materializedModifier = ModifierMaterializer.materialize(composerImpl, clickable);
            ComposeUiNodeHolder.COMPANION.getClass();
            composerImpl.startNode();
            // A new layout node is created while the composer is inserting; otherwise the node
            // already at this position is reused. Its measure policy, locals, key hash and
            // modifier are then written to it.
            if (composerImpl.inserting) {
                composerImpl.createNode(ComposeNodeFactories.NODE_FACTORY);
            } else {
                composerImpl.useNode();
            }
            NodeUpdaters.set(composerImpl, NodeSetters.SET_MEASURE_POLICY, boxPolicy);
            NodeUpdaters.set(composerImpl, NodeSetters.SET_LOCAL_MAP, localMap);
            Integer valueOf = compositeKeyHash;
            NodeUpdaters.set(composerImpl, NodeSetters.SET_KEY_HASH, valueOf);
            NodeUpdaters.update(composerImpl, NodeSetters.APPLY_KEY_HASH);
            NodeUpdaters.set(composerImpl, NodeSetters.SET_MODIFIER, materializedModifier);
            if (rememberLocalBitmap != null) {
                composerImpl.startReplaceGroup(-1283431307);
                ImagePainter painter = new ImagePainter(rememberLocalBitmap);
                // The scale mode follows the sizing rule: NATURAL when the tile size came from the
                // image, FIXED when a spec forced a square.
                ScaleMode contentScale = size == null ? ScaleModes.NATURAL : ScaleModes.FIXED;
                ImageComposables.image(painter, null, BoxScopes.INSTANCE.fillParent(companion), null, contentScale, 0.0f, null, composerImpl, 56, 104);
                composerImpl.endReplaceGroup(false);
            } else {
                composerImpl.startReplaceGroup(-1283166071);
                // With no bitmap, a placeholder glyph in the timestamp color fills the tile. The
                // tile is sized by the spec, by positive metadata, or as the 120 square.
                TextComposables.text("▧", null, aioaTheme.getColors(composerImpl, 6).getChatListTimestamp_0d7_KjU(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 262138);
                composerImpl.endReplaceGroup(false);
            }
            // Closes the box node opened by startNode above, after its single child.
            composerImpl.endReplaceGroup(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures size after the null substitution, together with the original changed and
            // defaults, so a restart repeats the same sizing choice.
            endRestartGroup.updateScope = new ImageAttachmentBlock(chatMessageUi, chatAttachmentUi, onOpen, onLongClick, size, changed, defaults);
        }
    }

    /**
     * Called by the remembered click lambda; forwards the message and the tapped attachment to
     * onOpen.
     */
    private static final UnitValue ImageAttachment_rQDUwuM$lambda$2$0(Action2 onOpen, ChatMessageUi chatMessageUi, ChatAttachmentUi chatAttachmentUi) {
        onOpen.invoke(chatMessageUi, chatAttachmentUi);
        return UnitValue.INSTANCE;
    }

    /**
     * Restart entry for a tile: reruns it with bit 0 of changed set and the same defaults.
     */
    private static final UnitValue ImageAttachment_rQDUwuM$lambda$4(ChatMessageUi chatMessageUi, ChatAttachmentUi chatAttachmentUi, Action2 onOpen, Action0 onLongClick, FixedWidthSpec fixedWidthSpec, int changed, int defaults, UiComposer composer, int force) {
        ImageAttachment_rQDUwuM(chatMessageUi, chatAttachmentUi, onOpen, onLongClick, fixedWidthSpec, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    /**
     * onLongClick is optional: bit 4 of defaults marks it as defaulted, and it then becomes null
     * before being handed to every tile and to the toggle.
     */
    public static final void ImageGroupBubble(ChatMessageUi chatMessageUi, Action2 onOpen, Action0 onLongClick, UiComposer composer, int changed, int defaults) {
        NodeSetter setModifier = NodeSetters.SET_MODIFIER;
        IntNodeSetter applyKeyHash = NodeSetters.APPLY_KEY_HASH;
        NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
        NodeSetter setLocalMap = NodeSetters.SET_LOCAL_MAP;
        NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
        HorizontalAlignment columnAlignment = Alignments.COLUMN_HORIZONTAL;
        VerticalAlignment rowAlignment = Alignments.ROW_ALIGN_DEFAULT;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(1408477293);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(chatMessageUi) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changedInstance(onOpen) ? 32 : 16;
        }
        int defaultLongClick = defaults & 4;
        Action0 longClick;
        if (defaultLongClick != 0) {
            dirty |= 384;
            longClick = onLongClick;
        } else if ((changed & 384) == 0) {
            longClick = onLongClick;
            dirty |= composerImpl.changedInstance(onLongClick) ? 256 : 128;
        } else {
            longClick = onLongClick;
        }
        RestartScope endRestartGroup;
        ImageGroupBubbleBlock restartBlock;
        // Slots are 6 for the message, 48 for onOpen and 384 for onLongClick. 146 is 2|16|128, so
        // the body is skipped only when all three read unchanged and bit 0 is clear.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            if (defaultLongClick != 0) {
                longClick = null;
            }
            List<ChatAttachmentUi> attachments = chatMessageUi.getAttachments();
            Object[] keys = {chatMessageUi.getMsgId()};
            Object rememberedValue = composerImpl.rememberedValue();
            SentinelValue empty = ComposerEmpty.VALUE;
            if (rememberedValue == empty) {
                rememberedValue = new LambdaBlock((byte) 12);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            // The expanded flag is kept in saveable state keyed on the message id. It resets when
            // the id changes and is restored across saved-state recreation. The initializer lambda
            // is remembered once.
            StateHolder expandedState = (StateHolder) SaveableState.rememberSaveable(keys, (Action0) rememberedValue, composerImpl, 48);
            // Zero or one attachment skips both the grid and the toggle. A single image is drawn
            // at its image-derived size, and an empty list draws nothing.
            if (attachments.size() < 2) {
                composerImpl.startReplaceGroup(-1883143223);
                for (ChatAttachmentUi chatAttachmentUi : attachments) {
                    // Shifting dirty left by 3 moves onOpen's slot (48) to 384 and onLongClick's
                    // slot (384) to 3072, matching ImageAttachment's parameter order. The message
                    // keeps slot 6, and the attachment slot stays 0 so each tile compares its own
                    // attachment. A defaults value of 16 makes size null.
                    int shifted = dirty << 3;
                    ImageAttachment_rQDUwuM(chatMessageUi, chatAttachmentUi, onOpen, longClick, null, composerImpl, dirty & 14 | shifted & 896 | shifted & 7168, 16);
                }
                composerImpl.endReplaceGroup(false);
                // This branch returns early, so it must close the restart group and register its
                // own restart block here; the row node below is never opened.
                endRestartGroup = composerImpl.endRestartGroup();
                if (endRestartGroup != null) {
                    restartBlock = new ImageGroupBubbleBlock(chatMessageUi, onOpen, longClick, changed, defaults, (byte) 0);
                    endRestartGroup.updateScope = restartBlock;
                    return;
                }
                return;
            }
            composerImpl.startReplaceGroup(-1883039435);
            composerImpl.endReplaceGroup(false);
            UiModifier outerModifier = SizeModifiers.outerModifier();
            // The outer row spaces its children 10 units apart and uses a different vertical
            // alignment for the expanded and collapsed states.
            VerticalAlignment outerAlignment = ImageGroupBubble$lambda$1(expandedState) ? rowAlignment : Alignments.ROW_ALIGN_COLLAPSED;
            RowPolicy rowPolicy = RowLayouts.rowMeasurePolicy(new SpacedBy(10.0f, true, new CoroutineErrors((byte) 2)), outerAlignment, composerImpl, 6);
            int compositeKeyHash = Long.hashCode(composerImpl.currentCompositeKeyHash);
            LocalValuesMap localMap = composerImpl.currentCompositionLocalMap();
            UiModifier materializedModifier = ModifierMaterializer.materialize(composerImpl, outerModifier);
            ComposeUiNodeHolder.COMPANION.getClass();
            composerImpl.startNode();
            boolean inserting = composerImpl.inserting;
            LambdaBlock nodeFactory = ComposeNodeFactories.NODE_FACTORY;
            if (inserting) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            NodeUpdaters.set(composerImpl, setMeasurePolicy, rowPolicy);
            NodeUpdaters.set(composerImpl, setLocalMap, localMap);
            NodeHelpers.setKeyHash(compositeKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash);
            NodeUpdaters.set(composerImpl, setModifier, materializedModifier);
            // Outgoing messages put the toggle before the grid and incoming ones after it. The
            // unused position gets an empty replace group, so both branches keep the same group
            // structure.
            if (chatMessageUi.getOutgoing()) {
                composerImpl.startReplaceGroup(475959262);
                boolean expanded = ImageGroupBubble$lambda$1(expandedState);
                int size = attachments.size();
                // The toggle lambda is rebuilt only when the state object changes or nothing is
                // remembered yet. GroupToggle receives only onLongClick's flags (dirty & 896),
                // which sit in the same slot in both signatures.
                boolean stateChanged = composerImpl.changed(expandedState);
                Object toggle = composerImpl.rememberedValue();
                if (stateChanged || toggle == empty) {
                    toggle = new ToggleLambda(expandedState, (byte) 11);
                    composerImpl.updateRememberedValue(toggle);
                }
                GroupToggle(expanded, size, longClick, (Action0) toggle, composerImpl, dirty & 896);
            } else {
                composerImpl.startReplaceGroup(1869909233);
            }
            composerImpl.endReplaceGroup(false);
            boolean expandedNow = ImageGroupBubble$lambda$1(expandedState);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // Expanded: every attachment is chunked into pairs, each shown as a 98-unit square.
            // For example, 5 images give rows of 2, 2 and 1.
            if (expandedNow) {
                composerImpl.startReplaceGroup(1869943550);
                ColumnPolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(new SpacedBy(4.0f, true, new CoroutineErrors((byte) 2)), columnAlignment, composerImpl, 6);
                int columnKeyHash = Long.hashCode(composerImpl.currentCompositeKeyHash);
                LocalValuesMap columnLocalMap = composerImpl.currentCompositionLocalMap();
                UiModifier columnModifier = ModifierMaterializer.materialize(composerImpl, companion);
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory);
                } else {
                    composerImpl.useNode();
                }
                NodeUpdaters.set(composerImpl, setMeasurePolicy, columnPolicy);
                NodeUpdaters.set(composerImpl, setLocalMap, columnLocalMap);
                NodeHelpers.setKeyHash(columnKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash);
                NodeUpdaters.set(composerImpl, setModifier, columnModifier);
                composerImpl.startReplaceGroup(1572916452);
                ArrayList rows = ListOps.chunked(2, attachments);
                int rowCount = rows.size();
                int index = 0;
                while (index < rowCount) {
                    Object row = rows.get(index);
                    index++;
                    Iterable rowItems = (List) row;
                    // Each pair becomes its own row node with 4-unit spacing, inside a column that
                    // is also spaced 4.
                    RowPolicy itemRowPolicy = RowLayouts.rowMeasurePolicy(new SpacedBy(4.0f, true, new CoroutineErrors((byte) 2)), rowAlignment, composerImpl, 6);
                    int rowKeyHash = Long.hashCode(composerImpl.currentCompositeKeyHash);
                    LocalValuesMap rowLocalMap = composerImpl.currentCompositionLocalMap();
                    UiModifier rowModifier = ModifierMaterializer.materialize(composerImpl, companion);
                    ComposeUiNodeHolder.COMPANION.getClass();
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    NodeUpdaters.set(composerImpl, setMeasurePolicy, itemRowPolicy);
                    NodeUpdaters.set(composerImpl, setLocalMap, rowLocalMap);
                    NodeHelpers.setKeyHash(rowKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash);
                    NodeUpdaters.set(composerImpl, setModifier, rowModifier);
                    composerImpl.startReplaceGroup(283541530);
                    for (ChatAttachmentUi chatAttachmentUi : (Iterable<ChatAttachmentUi>) rowItems) {
                        // A new spec is made for every tile. The 24576 in the flags marks the size
                        // slot as already known, so the tile neither compares the spec nor lets it
                        // block skipping.
                        FixedWidthSpec fixedWidthSpec = new FixedWidthSpec(98.0f);
                        int shifted = dirty << 3;
                        ImageAttachment_rQDUwuM(chatMessageUi, chatAttachmentUi, onOpen, longClick, fixedWidthSpec, composerImpl,
                                shifted & 7168 | (shifted & 896 | (dirty & 14 | 24576)), 0);
                    }
                    composerImpl.endReplaceGroup(false);
                    // Closes the row node opened for this pair.
                    composerImpl.endReplaceGroup(true);
                }
                // Closes the column opened for the expanded grid, before the trailing toggle
                // position.
                GroupEnds.endGroups(composerImpl, false, true, false);
            } else {
                composerImpl.startReplaceGroup(1870317782);
                ColumnPolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(new SpacedBy(4.0f, true, new CoroutineErrors((byte) 2)), columnAlignment, composerImpl, 6);
                int columnKeyHash = Long.hashCode(composerImpl.currentCompositeKeyHash);
                LocalValuesMap columnLocalMap = composerImpl.currentCompositionLocalMap();
                UiModifier columnModifier = ModifierMaterializer.materialize(composerImpl, companion);
                composerImpl.startNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory);
                } else {
                    composerImpl.useNode();
                }
                NodeUpdaters.set(composerImpl, setMeasurePolicy, columnPolicy);
                NodeUpdaters.set(composerImpl, setLocalMap, columnLocalMap);
                NodeHelpers.setKeyHash(columnKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash);
                NodeUpdaters.set(composerImpl, setModifier, columnModifier);
                composerImpl.startReplaceGroup(1899745709);
                // Collapsed groups show at most four images.
                ArrayList rows = ListOps.chunked(2, ListOps.take(attachments, 4));
                // take caps the list at 4, so there are at most two rows. With 7 images the grid
                // shows the first 4, while the toggle label still counts 7.
                int rowCount = rows.size();
                int index = 0;
                while (index < rowCount) {
                    Object row = rows.get(index);
                    index++;
                    Iterable rowItems = (List) row;
                    RowPolicy itemRowPolicy = RowLayouts.rowMeasurePolicy(new SpacedBy(4.0f, true, new CoroutineErrors((byte) 2)), rowAlignment, composerImpl, 6);
                    int rowKeyHash = Long.hashCode(composerImpl.currentCompositeKeyHash);
                    LocalValuesMap rowLocalMap = composerImpl.currentCompositionLocalMap();
                    UiModifier rowModifier = ModifierMaterializer.materialize(composerImpl, companion);
                    ComposeUiNodeHolder.COMPANION.getClass();
                    composerImpl.startNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    NodeUpdaters.set(composerImpl, setMeasurePolicy, itemRowPolicy);
                    NodeUpdaters.set(composerImpl, setLocalMap, rowLocalMap);
                    NodeHelpers.setKeyHash(rowKeyHash, composerImpl, setKeyHash, composerImpl, applyKeyHash);
                    NodeUpdaters.set(composerImpl, setModifier, rowModifier);
                    composerImpl.startReplaceGroup(714047011);
                    for (ChatAttachmentUi chatAttachmentUi : (Iterable<ChatAttachmentUi>) rowItems) {
                        FixedWidthSpec fixedWidthSpec = new FixedWidthSpec(98.0f);
                        int shifted = dirty << 3;
                        ImageAttachment_rQDUwuM(chatMessageUi, chatAttachmentUi, onOpen, longClick, fixedWidthSpec, composerImpl,
                                shifted & 7168 | (shifted & 896 | (dirty & 14 | 24576)), 0);
                    }
                    composerImpl.endReplaceGroup(false);
                    composerImpl.endReplaceGroup(true);
                }
                GroupEnds.endGroups(composerImpl, false, true, false);
            }
            // Incoming messages get their toggle here, after the grid.
            if (!chatMessageUi.getOutgoing()) {
                composerImpl.startReplaceGroup(475987678);
                boolean expanded = ImageGroupBubble$lambda$1(expandedState);
                int size = attachments.size();
                boolean stateChanged = composerImpl.changed(expandedState);
                Object toggle = composerImpl.rememberedValue();
                if (stateChanged || toggle == empty) {
                    toggle = new ToggleLambda(expandedState, (byte) 12);
                    composerImpl.updateRememberedValue(toggle);
                }
                GroupToggle(expanded, size, longClick, (Action0) toggle, composerImpl, dirty & 896);
            } else {
                composerImpl.startReplaceGroup(1870790129);
            }
            composerImpl.endReplaceGroup(false);
            // Closes the outer row node that holds the grid and the toggle.
            composerImpl.endReplaceGroup(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // Reached after a full or skipped pass. Registers the restart block with longClick as
        // resolved above.
        endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        restartBlock = new ImageGroupBubbleBlock(chatMessageUi, onOpen, longClick, changed, defaults, (byte) 1);
        endRestartGroup.updateScope = restartBlock;
    }

    /**
     * Starting value for the expanded flag: collapsed.
     */
    private static final StateHolder createExpandedStateImpl() {
        return StateFactory.mutableStateOf(Boolean.FALSE);
    }

    /**
     * Reading the state during composition subscribes the caller to it, so flipping the flag
     * recomposes the bubble.
     */
    private static final boolean ImageGroupBubble$lambda$1(StateHolder state) {
        return (Boolean) state.getValue();
    }

    private static final void setExpanded(StateHolder state, boolean expanded) {
        state.setValue(expanded);
    }

    /**
     * Restart entry for the early-return path; like the full-path entry, it reruns
     * ImageGroupBubble with bit 0 of changed set and the original defaults.
     */
    private static final UnitValue ImageGroupBubble$lambda$4(ChatMessageUi chatMessageUi, Action2 onOpen, Action0 onLongClick, int changed, int defaults, UiComposer composer, int force) {
        ImageGroupBubble(chatMessageUi, onOpen, onLongClick, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    /**
     * Both toggle callbacks simply negate the current flag; the leading and trailing variants
     * behave identically.
     */
    private static final UnitValue ImageGroupBubble$lambda$5$0$0(StateHolder state) {
        setExpanded(state, !ImageGroupBubble$lambda$1(state));
        return UnitValue.INSTANCE;
    }

    private static final UnitValue ImageGroupBubble$lambda$5$3$0(StateHolder state) {
        setExpanded(state, !ImageGroupBubble$lambda$1(state));
        return UnitValue.INSTANCE;
    }

    private static final UnitValue ImageGroupBubble$lambda$6(ChatMessageUi chatMessageUi, Action2 onOpen, Action0 onLongClick, int changed, int defaults, UiComposer composer, int force) {
        ImageGroupBubble(chatMessageUi, onOpen, onLongClick, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    // Accessors used by the lambda classes.
    public static UnitValue imageGroupBubbleRestart(ChatMessageUi chatMessageUi, Action2 onOpen, Action0 onLongClick, int changed, int defaults, UiComposer composer, int force) {
        return ImageGroupBubble$lambda$6(chatMessageUi, onOpen, onLongClick, changed, defaults, composer, force);
    }

    public static UnitValue toggleExpandedTrailing(StateHolder state) {
        return ImageGroupBubble$lambda$5$3$0(state);
    }

    public static UnitValue openAttachment(Action2 onOpen, ChatMessageUi chatMessageUi, ChatAttachmentUi chatAttachmentUi) {
        return ImageAttachment_rQDUwuM$lambda$2$0(onOpen, chatMessageUi, chatAttachmentUi);
    }

    public static UnitValue imageGroupBubbleEarlyRestart(ChatMessageUi chatMessageUi, Action2 onOpen, Action0 onLongClick, int changed, int defaults, UiComposer composer, int force) {
        return ImageGroupBubble$lambda$4(chatMessageUi, onOpen, onLongClick, changed, defaults, composer, force);
    }

    public static StateHolder createExpandedState() {
        return createExpandedStateImpl();
    }

    public static UnitValue toggleExpandedLeading(StateHolder state) {
        return ImageGroupBubble$lambda$5$0$0(state);
    }

    public static UnitValue groupToggleRestart(boolean expanded, int count, Action0 onLongClick, Action0 onToggle, int changed, UiComposer composer, int force) {
        return GroupToggle$lambda$0(expanded, count, onLongClick, onToggle, changed, composer, force);
    }

    public static UnitValue imageAttachmentRestart(ChatMessageUi chatMessageUi, ChatAttachmentUi chatAttachmentUi, Action2 onOpen, Action0 onLongClick, FixedWidthSpec fixedWidthSpec, int changed, int defaults, UiComposer composer, int force) {
        return ImageAttachment_rQDUwuM$lambda$4(chatMessageUi, chatAttachmentUi, onOpen, onLongClick, fixedWidthSpec, changed, defaults, composer, force);
    }
}
