/*
 * Builds an emoji picker inside a modal sheet and reports the tapped emoji through a callback.
 * EmojiPicker passes onDismiss, and a remembered content lambda built from both callbacks, to
 * ModalSheets.show. emojiPickerSheet lays out a column holding a header box and a lazy vertical
 * grid. emojiItems fills a grid scope with one interval over EMOJIS whose cells call onSelect with
 * their own emoji. Each composable part compares its inputs through changed-flag bits and
 * remembered slots, so callbacks are rebuilt only when what they capture changes.
 */
package com.quanolor.aioachat.ui.chat;

import com.quanolor.aioachat.R;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.AdaptiveCells;
import unnamed.Alignment;
import unnamed.Alignments;
import unnamed.Arrangements;
import unnamed.BoxLayout;
import unnamed.BoxScope;
import unnamed.ChangedFlags;
import unnamed.Clickables;
import unnamed.CollectionConversions;
import unnamed.CollectionSizes;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnScope;
import unnamed.ComposableLambda;
import unnamed.ComposableLambdas;
import unnamed.Composers;
import unnamed.CoroutineErrors;
import unnamed.Dp;
import unnamed.EmptyModifier;
import unnamed.FillModifier;
import unnamed.FontWeight;
import unnamed.Function0;
import unnamed.GridContentLambda;
import unnamed.IconButtons;
import unnamed.KeyHashUpdates;
import unnamed.LazyGridInterval;
import unnamed.LazyGridItemScope;
import unnamed.LazyGridScope;
import unnamed.LazyGridScopeImpl;
import unnamed.LazyGrids;
import unnamed.MeasurePolicy;
import unnamed.ModalSheets;
import unnamed.Modifier;
import unnamed.ModifierExtensions;
import unnamed.ModifierMaterializer;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.NodeSetters;
import unnamed.PaddingValues;
import unnamed.Paddings;
import unnamed.QuadFunction;
import unnamed.RecomposeScope;
import unnamed.RememberScope;
import unnamed.Requirements;
import unnamed.RestartLambda;
import unnamed.SelectorLambda;
import unnamed.Semantics;
import unnamed.SemanticsProperties;
import unnamed.SemanticsReceiver;
import unnamed.SheetContentLambda;
import unnamed.SpacedArrangement;
import unnamed.StringResources;
import unnamed.TaggedFactory;
import unnamed.TextStyle;
import unnamed.TextUnits;
import unnamed.Texts;
import unnamed.Typographies;
import unnamed.Typography;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiNodes;
import unnamed.UnitValue;
import unnamed.Updaters;

/**
 * Emoji picker shown in a modal sheet: a title with a close button above an adaptive grid of emojis.
 * Tapping an emoji passes it to the selection callback.
 */
public final class EmojiPickerKt {
    // Deduplicated, order-preserving list of the picker's emojis.
    private static final List<String> EMOJIS;

    /**
     * The changed argument carries the caller's flags per parameter: the 6 mask for onSelect and
     * the 0x30 mask for onDismiss. Where the caller left a mask at zero, the composer's instance
     * comparison fills it in.
     */
    public static final void EmojiPicker(Function1 onSelect, Function0 onDismiss, UiComposer uiComposer, int changed) {
        // getClass throws NullPointerException for a null callback before any composer group is
        // opened.
        onSelect.getClass();
        onDismiss.getClass();
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        // Opens the restart group that endRestartGroup below closes on both the execute and the
        // skip branch, so the two calls must stay paired.
        composer.startRestartGroup(502222541);
        int dirty = changed;
        // A zero in the 6 mask means the caller said nothing about onSelect, so it is compared by
        // instance: 4 marks it changed, 2 unchanged. The 0x30 check does the same for onDismiss
        // with 32 and 16.
        if ((changed & 6) == 0) {
            dirty |= composer.changedInstance(onSelect) ? 4 : 2;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onDismiss) ? 32 : 16;
        }
        // The second argument is false only when dirty & 19 equals 18: both parameters are marked
        // unchanged (2 and 16) and bit 0 is clear. Example: unchanged callbacks with changed = 0
        // give dirty = 18, which allows the skip. A new onSelect sets 4 instead of 2, so dirty &
        // 19 = 16 and the body runs.
        if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            // (dirty >> 3) & 14 moves onDismiss's flags down into the slot of the first argument
            // of ModalSheets.show, which is onDismiss: 16 becomes 2 and 32 becomes 4.
            ModalSheets.show(onDismiss, null, null, 0.0f, false, null, 0L, 0L, 0L, null, null, null, ComposableLambdas.remember(2020166059, new SheetContentLambda(onSelect, onDismiss), composer), composer, (dirty >> 3) & 14, 3072, 8190);
        } else {
            composer.skipToGroupEnd();
        }
        // Only when a scope comes back is a restart block stored, holding the original changed
        // value and both callbacks so the picker can be composed again with the same inputs.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new RestartLambda((byte) 8, changed, onSelect, onDismiss);
        }
    }

    /**
     * Emits a column node, then a header box inside it, then a lazy grid. Each node is created
     * while inserting and reused otherwise. After that, its measure policy, locals, key hash and
     * modifier are set.
     */
    private static final UnitValue emojiPickerSheetBody(Function1 onSelect, Function0 onDismiss, ColumnScope columnScope, UiComposer uiComposer, int changed) {
        columnScope.getClass();
        UiComposerImpl composer = (UiComposerImpl) uiComposer;
        // The layout runs unless changed & 17 is exactly 16 (bit 4 set, bit 0 clear). For example,
        // changed = 17 still runs it.
        if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
            FillModifier fillMaxWidth = ModifierExtensions.horizontal;
            Modifier sheetModifier = ModifierExtensions.fixedSize(fillMaxWidth, 220.0f, 520.0f);
            ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            RememberScope columnLocals = composer.currentLocals();
            Modifier columnModifier = ModifierMaterializer.materialize(composer, sheetModifier);
            composer.startReusableNode();
            NodeFactory nodeFactory = UiNodes.FACTORY;
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            Updaters.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = NodeSetters.setLocals;
            Updaters.set(composer, setLocals, columnLocals);
            Integer keyHash = columnKeyHash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            Updaters.set(composer, setKeyHash, keyHash);
            SelectorLambda applyKeyHash = NodeSetters.applyKeyHash;
            Updaters.apply(composer, applyKeyHash);
            NodeSetter setModifier = NodeSetters.setModifier;
            Updaters.set(composer, setModifier, columnModifier);

            // Header: title on the start side, close button on the end side.
            Modifier headerPadding = Paddings.padding(fillMaxWidth, 20.0f, 4.0f, 12.0f, 4.0f);
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false);
            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            RememberScope boxLocals = composer.currentLocals();
            Modifier boxModifier = ModifierMaterializer.materialize(composer, headerPadding);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Updaters.set(composer, setMeasurePolicy, boxPolicy);
            Updaters.set(composer, setLocals, boxLocals);
            KeyHashUpdates.update(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updaters.set(composer, setModifier, boxModifier);
            String title = StringResources.get(composer, R.string.emoji_picker_title);
            TextStyle titleStyle = ((Typography) composer.consume(Typographies.LOCAL)).titleStyle;
            FontWeight titleWeight = FontWeight.HEADING;
            Alignment titleAlignment = Alignments.centerStart;
            BoxScope align = BoxScope.INSTANCE;
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            // The title and the button are children of the same box and both start from an empty
            // modifier. They share its area and are kept apart only by the centerStart and
            // centerEnd alignments.
            Texts.text(title, align.align(modifier, titleAlignment), 0L, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131004);
            // The button's click handler is onDismiss itself, the same callback that was handed to
            // ModalSheets.show.
            IconButtons.iconButton(onDismiss, align.align(modifier, Alignments.centerEnd), false, null, null, null, ComposableSingletons$EmojiPickerKt.INSTANCE.getLambda$1120285138$app(), composer, 805306368, 508);
            // Closes the header box before the grid is emitted, so the grid becomes the column's
            // second child rather than a child of the header.
            composer.end(true);

            // Adaptive grid with a minimum cell size of 48.
            AdaptiveCells cells = new AdaptiveCells();
            if (Dp.compare(48.0f, 0.0f) <= 0) {
                Requirements.fail("Provided min size should be larger than zero.");
            }
            PaddingValues contentPadding = Paddings.values(12.0f, 0.0f, 12.0f, 24.0f, 2);
            SpacedArrangement spec = new SpacedArrangement(4.0f, true, new CoroutineErrors((byte) 2));
            SpacedArrangement spec2 = new SpacedArrangement(4.0f, true, new CoroutineErrors((byte) 2));
            // The grid content lambda is kept in a remembered slot. It is rebuilt only when
            // onSelect differs from the remembered one or the slot is still empty on first
            // composition; otherwise the same instance is passed on.
            boolean onSelectChanged = composer.changed(onSelect);
            Object gridContent = composer.rememberedValue();
            TaggedFactory empty = Composers.EMPTY;
            if (onSelectChanged || gridContent == empty) {
                gridContent = new GridContentLambda(onSelect, (byte) 0);
                composer.updateRememberedValue(gridContent);
            }
            LazyGrids.verticalGrid(cells, fillMaxWidth, null, contentPadding, spec2, spec, null, false, null, (Function1) gridContent, composer, 1772592, 916);
            // Closes the column node opened at the start of the execute branch.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Registers every picker emoji as one interval of the grid scope. The index-based key and
     * content-type functions look the item up in EMOJIS and delegate to item-based functions, and
     * the content lambda draws one emoji per cell.
     */
    private static final UnitValue emojiItemsBody(Function1 onSelect, LazyGridScope gridScope) {
        gridScope.getClass();
        List emojis = EMOJIS;
        Function1 key = new SelectorLambda((byte) 25);
        Function1 noContentType = new Function1() {
            @Override
            public final Void invoke(Object item) {
                return null;
            }
        };
        // The interval is registered with this count. keyAt, contentType and the cell content each
        // index EMOJIS directly, so an index at or beyond size would throw.
        int size = emojis.size();
        Function1 keyAt = new Function1() {
            @Override
            public Object invoke(Object obj) {
                return invoke(((Number) obj).intValue());
            }

            public final Object invoke(int index) {
                return key.invoke(emojis.get(index));
            }
        };
        // Every index maps to a null content type, so no cell is given a distinct type.
        Function1 contentType = new Function1() {
            @Override
            public Object invoke(Object obj) {
                return invoke(((Number) obj).intValue());
            }

            public final Object invoke(int index) {
                return noContentType.invoke(emojis.get(index));
            }
        };
        ComposableLambda content = new ComposableLambda(-1117249557, true, new QuadFunction() {
            @Override
            public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
                invoke((LazyGridItemScope) obj, ((Number) obj2).intValue(), (UiComposer) obj3, ((Number) obj4).intValue());
                return UnitValue.INSTANCE;
            }

            // The cell's flags: the 6 mask is filled from whether itemScope changed (4) or not
            // (2), and the 0x30 mask from whether index changed (32) or not (16).
            public final void invoke(LazyGridItemScope itemScope, int index, UiComposer uiComposer, int changed) {
                int $dirty;
                if ((changed & 6) == 0) {
                    $dirty = changed | (((UiComposerImpl) uiComposer).changed(itemScope) ? 4 : 2);
                } else {
                    $dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    $dirty |= ((UiComposerImpl) uiComposer).changedInt(index) ? 32 : 16;
                }
                UiComposerImpl composer = (UiComposerImpl) uiComposer;
                // Skipping needs dirty & 147 to equal 146: scope and index unchanged (2 and 16),
                // bit 128 supplied by the caller, and bit 0 clear. Example: changed = 128 with an
                // unchanged scope and index gives 146; changed = 0 gives 18, so the cell is drawn.
                if (composer.shouldExecute($dirty & 1, ($dirty & 147) != 146)) {
                    String emoji = (String) emojis.get(index);
                    // This replace group is closed by end(false) after the text; the return that
                    // follows keeps skipToGroupEnd off that path.
                    composer.startReplaceGroup(2014819208);
                    String contentDescription = StringResources.format(R.string.emoji_picker_accessibility, new Object[]{emoji}, composer);
                    long fontSize = TextUnits.sp(28);
                    FillModifier fillMaxWidth = ModifierExtensions.horizontal;
                    // The bitwise | evaluates both changed calls every time, so the cell always
                    // consults the same slots. A new onSelect or a different emoji at this index
                    // rebuilds the click handler.
                    boolean clickChanged = composer.changed(onSelect) | composer.changed(emoji);
                    Object onClick = composer.rememberedValue();
                    TaggedFactory empty = Composers.EMPTY;
                    // The remembered handler captures this cell's emoji and the current onSelect,
                    // and tapping calls onSelect with that emoji.
                    if (clickChanged || onClick == empty) {
                        onClick = new Function0() {
                            @Override
                            public Object invoke() {
                                select();
                                return UnitValue.INSTANCE;
                            }

                            public final void select() {
                                onSelect.invoke(emoji);
                            }
                        };
                        composer.updateRememberedValue(onClick);
                    }
                    Modifier clickable = Clickables.clickable(fillMaxWidth, false, null, null, (Function0) onClick, 15);
                    boolean descriptionChanged = composer.changed(contentDescription);
                    Object semantics = composer.rememberedValue();
                    // The semantics lambda, which sets the formatted description and role 0, is
                    // rebuilt only when the description text changes.
                    if (descriptionChanged || semantics == empty) {
                        semantics = new Function1() {
                            @Override
                            public Object invoke(Object obj) {
                                invoke((SemanticsReceiver) obj);
                                return UnitValue.INSTANCE;
                            }

                            public final void invoke(SemanticsReceiver receiver) {
                                receiver.getClass();
                                SemanticsProperties.setContentDescription(contentDescription, receiver);
                                SemanticsProperties.setRole(receiver, 0);
                            }
                        };
                        composer.updateRememberedValue(semantics);
                    }
                    Texts.text(emoji, Paddings.symmetric(Semantics.semantics(clickable, false, (Function1) semantics), 0.0f, 8.0f, 1), 0L, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262124);
                    composer.end(false);
                    return;
                }
                composer.skipToGroupEnd();
            }
        });
        ((LazyGridScopeImpl) gridScope).intervals.add(size, new LazyGridInterval(keyAt, LazyGridScopeImpl.DEFAULT_SPAN, contentType, content));
        return UnitValue.INSTANCE;
    }

    /**
     * Returns the emoji string as its own key, so keys are unique only because EMOJIS holds no
     * repeated strings. A null emoji throws from getClass.
     */
    private static final Object emojiKeyBody(String emoji) {
        emoji.getClass();
        return emoji;
    }

    /**
     * Re-enters EmojiPicker with the same callbacks and the saved changed value with bit 0 set.
     * Bit 0 makes dirty & 19 odd, so it cannot equal 18 unless ChangedFlags.update clears it.
     */
    private static final UnitValue emojiPickerRecomposeBody(Function1 onSelect, Function0 onDismiss, int changed, UiComposer uiComposer, int flags) {
        EmojiPicker(onSelect, onDismiss, uiComposer, ChangedFlags.update(changed | 1));
        return UnitValue.INSTANCE;
    }

    static {
        // A table of 180 literals in which some strings occur more than once, for example the same
        // literal sits in the fourth and sixth rows.
        final String[] items = new String[]{"\ud83d\ude00", "\ud83d\ude03", "\ud83d\ude04", "\ud83d\ude01", "\ud83d\ude06", "\ud83d\ude05",
                "\ud83e\udd23", "\ud83d\ude02", "\ud83d\ude42", "\ud83d\ude43", "\ud83d\ude09", "\ud83d\ude0a",
                "\ud83d\ude07", "\ud83e\udd70", "\ud83d\ude0d", "\ud83e\udd29", "\ud83d\ude18", "\ud83d\ude17",
                "\ud83d\ude1a", "\ud83d\ude0b", "\ud83d\ude1b", "\ud83d\ude1c", "\ud83e\udd2a", "\ud83e\udd28",
                "\ud83e\uddd0", "\ud83e\udd13", "\ud83d\ude0e", "\ud83e\udd17", "\ud83e\udd2d", "\ud83e\udd2b",
                "\ud83e\udd14", "\ud83e\udee1", "\ud83e\udd10", "\ud83e\udd28", "\ud83d\ude10", "\ud83d\ude11",
                "\ud83d\ude36", "\ud83d\ude44", "\ud83d\ude0f", "\ud83d\ude23", "\ud83d\ude25", "\ud83d\ude2e",
                "\ud83e\udd10", "\ud83d\ude2f", "\ud83d\ude2a", "\ud83d\ude2b", "\ud83e\udd71", "\ud83d\ude0c",
                "\ud83e\udd13", "\ud83d\ude1b", "\ud83d\ude1c", "\ud83e\udd24", "\ud83d\ude12", "\ud83d\ude13",
                "\ud83d\ude14", "\ud83d\ude15", "\ud83d\ude43", "\ud83e\udee0", "\ud83d\ude32", "\ud83d\ude41",
                "\ud83d\ude16", "\ud83d\ude1e", "\ud83d\ude1f", "\ud83d\ude24", "\ud83d\ude22", "\ud83d\ude2d",
                "\ud83d\ude26", "\ud83d\ude27", "\ud83d\ude28", "\ud83d\ude29", "\ud83e\udd2f", "\ud83d\ude2c",
                "\ud83d\ude30", "\ud83d\ude31", "\ud83e\udd75", "\ud83e\udd76", "\ud83d\ude33", "\ud83e\udd2a",
                "\ud83d\ude35", "\ud83d\ude21", "\ud83d\ude20", "\ud83e\udd2c", "\ud83d\ude37", "\ud83e\udd12",
                "\ud83e\udd15", "\ud83e\udd22", "\ud83e\udd2e", "\ud83e\udd27", "\ud83d\ude08", "\ud83d\udc7f",
                "\ud83d\udc80", "\ud83d\udc7b", "\ud83d\udc7d", "\ud83e\udd16", "\ud83d\udca9", "\ud83d\ude3a",
                "\ud83d\ude38", "\ud83d\ude39", "\ud83d\ude3b", "\ud83d\ude3c", "\ud83d\ude3d", "\ud83d\ude40",
                "\ud83d\ude3f", "\ud83d\ude3e", "\ud83d\ude48", "\ud83d\ude49", "\ud83d\ude4a", "\ud83d\udc8b",
                "\ud83d\udcaf", "\ud83d\udca5", "\ud83d\udcab", "\ud83d\udca6", "\ud83d\udca8", "\ud83d\udd73\ufe0f",
                "\ud83d\udca3", "\ud83d\udcac", "\ud83d\udc4b", "\ud83e\udd1a", "\ud83d\udd90\ufe0f", "\u270b",
                "\ud83d\udd96", "\ud83d\udc4c", "\ud83e\udd0f", "\u270c\ufe0f", "\ud83e\udd1e", "\ud83e\udd1f",
                "\ud83e\udd18", "\ud83e\udd19", "\ud83d\udc48", "\ud83d\udc49", "\ud83d\udc46", "\ud83d\udc47",
                "\ud83d\udc4d", "\ud83d\udc4e", "\u270a", "\ud83d\udc4a", "\ud83d\udc4f", "\ud83d\ude4c",
                "\ud83d\udc50", "\ud83e\udd32", "\ud83d\ude4f", "\ud83d\udc85", "\ud83e\udd1d", "\u2764\ufe0f",
                "\ud83e\udde1", "\ud83d\udc9b", "\ud83d\udc9a", "\ud83d\udc99", "\ud83d\udc9c", "\ud83d\udda4",
                "\ud83e\udd0d", "\ud83e\udd0e", "\ud83d\udc94", "\u2763\ufe0f", "\ud83d\udc95", "\ud83d\udc9e",
                "\ud83d\udc93", "\ud83d\udc97", "\ud83d\udc96", "\ud83d\udc98", "\ud83d\udc9d", "\ud83d\udc9f",
                "\u2b50", "\ud83c\udf1f", "\u2728", "\u26a1", "\ud83d\udd25", "\ud83c\udf89", "\ud83c\udf8a", "\u2705",
                "\u274c", "\u2757", "\u2753", "\u203c\ufe0f", "\u2049\ufe0f", "\ud83d\udca1", "\ud83c\udfb5",
                "\ud83c\udfb6", "\u2600\ufe0f", "\ud83c\udf19"};
        // The LinkedHashSet keeps the first occurrence of each string in array order and drops
        // later repeats. EMOJIS follows that order and has fewer than 180 entries whenever repeats
        // exist.
        Collection unique = new LinkedHashSet(CollectionSizes.mapCapacity(180));
        // The bound is the literal 180 rather than items.length, so it must match the array size.
        // A smaller bound leaves trailing entries out, and a larger one throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 180; i++) {
            unique.add(items[i]);
        }
        EMOJIS = CollectionConversions.toList(unique);
    }

    /**
     * These public methods forward their arguments unchanged to the private body methods above,
     * which hold the logic.
     */
    public static Object emojiKey(String emoji) {
        return emojiKeyBody(emoji);
    }

    public static UnitValue emojiPickerSheet(Function1 onSelect, Function0 onDismiss, ColumnScope columnScope, UiComposer uiComposer, int changed) {
        return emojiPickerSheetBody(onSelect, onDismiss, columnScope, uiComposer, changed);
    }

    public static UnitValue emojiItems(Function1 onSelect, LazyGridScope gridScope) {
        return emojiItemsBody(onSelect, gridScope);
    }

    public static UnitValue emojiPickerRecompose(Function1 onSelect, Function0 onDismiss, int changed, UiComposer uiComposer, int flags) {
        return emojiPickerRecomposeBody(onSelect, onDismiss, changed, uiComposer, flags);
    }
}
