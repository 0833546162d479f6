/*
 * Builds chat list row previews from six keyed content values that are exposed through INSTANCE
 * getters and fed into each other. Two avatar bodies emit AioaAvatar_JkgoBcI at the DSChatList
 * avatar size, and two chevron bodies emit a ChevronRight icon at 17.0f in the theme's timestamp
 * color. The two list row bodies wrap AioaListRow_PfoAEA0 in a background box node. They pass two
 * fixed strings, an avatar content field as leading content, a chevron content field as trailing
 * content and a click action kept in the composer's remembered slot. The alternate row uses the
 * alternate avatar field, chevronLambda and action byte 29, while the other row uses
 * avatarRowLambda, chevronSecondaryLambda and byte 28. Two bodies take no composer and only return
 * UnitValue.UNIT.
 */
package com.quanolor.aioachat.design.components;

import com.quanolor.aioachat.design.AioaTheme;
import com.quanolor.aioachat.design.AppIcon;
import com.quanolor.aioachat.design.AppIconImageKt;
import com.quanolor.aioachat.design.DSChatList;

import unnamed.ActionDispatchFunction;
import unnamed.Alignments;
import unnamed.BackgroundModifiers;
import unnamed.BasicShapes;
import unnamed.BoxLayouts;
import unnamed.ClickAction;
import unnamed.ComposableContent;
import unnamed.ComposeDispatchFunction;
import unnamed.ComposerSentinel;
import unnamed.KeyedComposableContent;
import unnamed.LayoutPolicy;
import unnamed.LocalValueMap;
import unnamed.ModifierMaterializer;
import unnamed.ModifierRoot;
import unnamed.NodeFactories;
import unnamed.NodeSetters;
import unnamed.NodeUpdater;
import unnamed.RememberScope;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$AioaListRowKt {

    /**
     * Shared instance through which the six content getters are reached.
     */
    public static final ComposableSingletons$AioaListRowKt INSTANCE = new ComposableSingletons$AioaListRowKt();

    /**
     * All six fields are set during class initialization, before any method of this class runs, so
     * the list row bodies read built objects from them.
     */
    private static ComposableContent avatarRowLambda = new KeyedComposableContent(1849270345, false, new ComposeDispatchFunction((byte) 16));

    private static ComposableContent chevronSecondaryLambda = new KeyedComposableContent(-734418584, false, new ComposeDispatchFunction((byte) 17));

    private static ComposableContent listRowLambda = new KeyedComposableContent(-14040305, false, new ComposeDispatchFunction((byte) 18));

    private static ComposableContent avatarRowAltLambda = new KeyedComposableContent(2092376131, false, new ComposeDispatchFunction((byte) 19));

    private static ComposableContent chevronLambda = new KeyedComposableContent(-1039009980, false, new ComposeDispatchFunction((byte) 20));

    private static ComposableContent listRowAltLambda = new KeyedComposableContent(-1015771971, false, new ComposeDispatchFunction((byte) 21));

    /**
     * Each getter returns its field unchanged; the number in the getter name is that field's key,
     * with a leading underscore for a negative key.
     */
    public final ComposableContent getLambda$2092376131$designsystem() {
        return avatarRowAltLambda;
    }

    public final ComposableContent getLambda$_1039009980$designsystem() {
        return chevronLambda;
    }

    public final ComposableContent getLambda$_1015771971$designsystem() {
        return listRowAltLambda;
    }

    public final ComposableContent getLambda$_14040305$designsystem() {
        return listRowLambda;
    }

    public final ComposableContent getLambda$_734418584$designsystem() {
        return chevronSecondaryLambda;
    }

    public final ComposableContent getLambda$1849270345$designsystem() {
        return avatarRowLambda;
    }

    /**
     * The public static methods only forward; emptyContent and emptyTrailingContent take no
     * composer at all.
     */
    public static UnitValue chevronContent(UiComposer AioaPreviewScaffold, int $changed) {
        return chevronBody(AioaPreviewScaffold, $changed);
    }

    public static UnitValue chevronContentSecondary(UiComposer AioaPreviewScaffold, int $changed) {
        return chevronSecondaryBody(AioaPreviewScaffold, $changed);
    }

    public static UnitValue listRowContent(UiComposer AioaPreviewScaffold, int $changed) {
        return listRowBody(AioaPreviewScaffold, $changed);
    }

    public static UnitValue avatarRowContent(UiComposer AioaPreviewScaffold, int $changed) {
        return avatarRowBody(AioaPreviewScaffold, $changed);
    }

    /**
     * Does no work and emits nothing, and it needs no composer.
     */
    public static UnitValue emptyContent() {
        return emptyBody();
    }

    public static UnitValue emptyTrailingContent() {
        return emptyTrailingBody();
    }

    public static UnitValue avatarRowContentAlt(UiComposer AioaPreviewScaffold, int $changed) {
        return avatarRowAltBody(AioaPreviewScaffold, $changed);
    }

    public static UnitValue listRowContentAlt(UiComposer AioaPreviewScaffold, int $changed) {
        return listRowAltBody(AioaPreviewScaffold, $changed);
    }

    private static final UnitValue avatarRowBody(UiComposer $this$AioaPreviewScaffold, int $changed) {
        // Same gate as the other bodies: bit 0 of $changed and whether the low two bits differ
        // from 2, e.g. $changed = 3 gives (1, true).
        if (((UiComposerImpl) $this$AioaPreviewScaffold).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // Emitted directly with no wrapping layout node, because this body is slotted into a
            // list row that already supplies the layout; the size comes from DSChatList rather
            // than a literal.
            AioaAvatarKt.AioaAvatar_JkgoBcI("\u9093\u7476", DSChatList.INSTANCE.getAvatar_D9Ej5fM(), null, 0.0f, null, (UiComposerImpl) $this$AioaPreviewScaffold, 6, 28);
        } else {
            ((UiComposerImpl) $this$AioaPreviewScaffold).skipToGroupEnd();
        }
        return UnitValue.UNIT;
    }

    /**
     * Identical to avatarRowBody; it exists so that the alternate list row has its own leading
     * content object.
     */
    private static final UnitValue avatarRowAltBody(UiComposer $this$AioaPreviewScaffold, int $changed) {
        if (((UiComposerImpl) $this$AioaPreviewScaffold).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            AioaAvatarKt.AioaAvatar_JkgoBcI("\u9093\u7476", DSChatList.INSTANCE.getAvatar_D9Ej5fM(), null, 0.0f, null, (UiComposerImpl) $this$AioaPreviewScaffold, 6, 28);
        } else {
            ((UiComposerImpl) $this$AioaPreviewScaffold).skipToGroupEnd();
        }
        return UnitValue.UNIT;
    }

    /**
     * Alternate list row preview. It pairs avatarRowAltLambda with chevronLambda and builds its
     * click action from byte 29, so its remembered slot holds a different action from
     * listRowBody's.
     */
    private static final UnitValue listRowAltBody(UiComposer $this$AioaPreviewScaffold, int $changed) {
        if (((UiComposerImpl) $this$AioaPreviewScaffold).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            RememberScope modifier = BackgroundModifiers.background(ModifierRoot.EMPTY, AioaTheme.INSTANCE.getColors((UiComposerImpl) $this$AioaPreviewScaffold, 6).getChatListBackground_0d7_KjU(), BasicShapes.RECTANGLE);
            LayoutPolicy density = BoxLayouts.measurePolicy(Alignments.CONTENT_ALIGNMENT, false);
            // Long.hashCode turns the 64-bit composite key hash into an int by XOR-ing the two
            // halves, e.g. 0x0000000200000005 becomes 7.
            int currentCompositeKeyHash = Long.hashCode(((UiComposerImpl) $this$AioaPreviewScaffold).compositeKeyHash);
            LocalValueMap currentCompositionLocalMap = ((UiComposerImpl) $this$AioaPreviewScaffold).currentLocalMap();
            RememberScope materialized = ModifierMaterializer.materialize((UiComposerImpl) $this$AioaPreviewScaffold, modifier);
            // Insert a new layout node or reuse the existing one
            ((UiComposerImpl) $this$AioaPreviewScaffold).startReusableNode();
            if (((UiComposerImpl) $this$AioaPreviewScaffold).inserting) {
                ((UiComposerImpl) $this$AioaPreviewScaffold).createNode(NodeFactories.LAYOUT_NODE);
            } else {
                ((UiComposerImpl) $this$AioaPreviewScaffold).useNode();
            }
            // The node is written in a fixed order: measure policy, local map and key hash, then
            // POST_UPDATE, then the modifier.
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_MEASURE_POLICY, density);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_LOCAL_MAP, currentCompositionLocalMap);
            Integer currentCompositeKeyHash2 = Integer.valueOf(currentCompositeKeyHash);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_KEY_HASH, currentCompositeKeyHash2);
            NodeUpdater.applyUpdate((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.POST_UPDATE);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_MODIFIER, materialized);
            String str = "\u9093\u7476";
            String str2 = "\u5728\u5417\uff1f\u5468\u4e09\u7684\u8bc4\u5ba1\u6539\u5230\u51e0\u70b9\u4e86";
            // These are the shared static instances, not fresh objects, so every composition
            // passes AioaListRow the same leading and trailing content.
            ComposableContent leadingContent = avatarRowAltLambda;
            ComposableContent trailingContent = chevronLambda;
            // Remember the click action across recompositions
            Object value$iv = ((UiComposerImpl) $this$AioaPreviewScaffold).rememberedValue();
            // The slot reads as the EMPTY sentinel only on the first pass. The action is then
            // built and stored, and later passes that read the stored value skip the allocation.
            // The check uses identity comparison against the sentinel.
            if (value$iv == ComposerSentinel.EMPTY) {
                value$iv = new ActionDispatchFunction((byte) 29);
                ((UiComposerImpl) $this$AioaPreviewScaffold).updateRememberedValue(value$iv);
            }
            // The cast expects the slot to hold the action stored above; any other object in that
            // slot would throw ClassCastException.
            ClickAction clickAction = (ClickAction) value$iv;
            // Called inside the open box node, with null and 0.0f in the second and sixth
            // positions. It must come before end(true) so the row is a child of the background
            // box.
            AioaListRowKt.AioaListRow_PfoAEA0(str, null, str2, leadingContent, trailingContent, 0.0f, clickAction, (UiComposerImpl) $this$AioaPreviewScaffold, 1600902, 34);
            ((UiComposerImpl) $this$AioaPreviewScaffold).end(true);
        } else {
            ((UiComposerImpl) $this$AioaPreviewScaffold).skipToGroupEnd();
        }
        // Reached on both paths; the skip path leaves the previously emitted row in place.
        return UnitValue.UNIT;
    }

    /**
     * Takes no composer and returns UNIT immediately; the composable bodies here always take a
     * composer and a change mask.
     */
    private static final UnitValue emptyBody() {
        return UnitValue.UNIT;
    }

    /**
     * Draws the trailing chevron used by listRowAltBody. The color is read from the theme on each
     * run, while the 17.0f size and the other arguments are fixed.
     */
    private static final UnitValue chevronBody(UiComposer $this$AioaPreviewScaffold, int $changed) {
        if (((UiComposerImpl) $this$AioaPreviewScaffold).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.ChevronRight, 17.0f, AioaTheme.INSTANCE.getColors((UiComposerImpl) $this$AioaPreviewScaffold, 6).getChatListTimestamp_0d7_KjU(), false, null, null, (UiComposerImpl) $this$AioaPreviewScaffold, 54, 56);
        } else {
            ((UiComposerImpl) $this$AioaPreviewScaffold).skipToGroupEnd();
        }
        return UnitValue.UNIT;
    }

    /**
     * Primary list row preview. It is the same as listRowAltBody apart from using avatarRowLambda,
     * chevronSecondaryLambda and action byte 28.
     */
    private static final UnitValue listRowBody(UiComposer $this$AioaPreviewScaffold, int $changed) {
        if (((UiComposerImpl) $this$AioaPreviewScaffold).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            RememberScope modifier = BackgroundModifiers.background(ModifierRoot.EMPTY, AioaTheme.INSTANCE.getColors((UiComposerImpl) $this$AioaPreviewScaffold, 6).getChatListBackground_0d7_KjU(), BasicShapes.RECTANGLE);
            LayoutPolicy density = BoxLayouts.measurePolicy(Alignments.CONTENT_ALIGNMENT, false);
            int currentCompositeKeyHash = Long.hashCode(((UiComposerImpl) $this$AioaPreviewScaffold).compositeKeyHash);
            LocalValueMap currentCompositionLocalMap = ((UiComposerImpl) $this$AioaPreviewScaffold).currentLocalMap();
            RememberScope materialized = ModifierMaterializer.materialize((UiComposerImpl) $this$AioaPreviewScaffold, modifier);
            // Insert a new layout node or reuse the existing one
            ((UiComposerImpl) $this$AioaPreviewScaffold).startReusableNode();
            if (((UiComposerImpl) $this$AioaPreviewScaffold).inserting) {
                ((UiComposerImpl) $this$AioaPreviewScaffold).createNode(NodeFactories.LAYOUT_NODE);
            } else {
                ((UiComposerImpl) $this$AioaPreviewScaffold).useNode();
            }
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_MEASURE_POLICY, density);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_LOCAL_MAP, currentCompositionLocalMap);
            Integer currentCompositeKeyHash2 = Integer.valueOf(currentCompositeKeyHash);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_KEY_HASH, currentCompositeKeyHash2);
            NodeUpdater.applyUpdate((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.POST_UPDATE);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_MODIFIER, materialized);
            String str = "\u9093\u7476";
            String str2 = "\u5728\u5417\uff1f\u5468\u4e09\u7684\u8bc4\u5ba1\u6539\u5230\u51e0\u70b9\u4e86";
            ComposableContent leadingContent = avatarRowLambda;
            ComposableContent trailingContent = chevronSecondaryLambda;
            // Remember the click action across recompositions
            Object value$iv = ((UiComposerImpl) $this$AioaPreviewScaffold).rememberedValue();
            // First-pass creation of this row's click action; a new ActionDispatchFunction is
            // allocated only when the slot still holds the EMPTY sentinel.
            if (value$iv == ComposerSentinel.EMPTY) {
                value$iv = new ActionDispatchFunction((byte) 28);
                ((UiComposerImpl) $this$AioaPreviewScaffold).updateRememberedValue(value$iv);
            }
            ClickAction clickAction = (ClickAction) value$iv;
            // The same strings and flags as the alternate row, so the two rows differ only in
            // their content objects and click action.
            AioaListRowKt.AioaListRow_PfoAEA0(str, null, str2, leadingContent, trailingContent, 0.0f, clickAction, (UiComposerImpl) $this$AioaPreviewScaffold, 1600902, 34);
            ((UiComposerImpl) $this$AioaPreviewScaffold).end(true);
        } else {
            ((UiComposerImpl) $this$AioaPreviewScaffold).skipToGroupEnd();
        }
        return UnitValue.UNIT;
    }

    /**
     * Returns UNIT with no composer and no side effects, the same as emptyBody.
     */
    private static final UnitValue emptyTrailingBody() {
        return UnitValue.UNIT;
    }

    /**
     * Same icon, size and color as chevronBody; it is used as trailing content by listRowBody.
     */
    private static final UnitValue chevronSecondaryBody(UiComposer $this$AioaPreviewScaffold, int $changed) {
        if (((UiComposerImpl) $this$AioaPreviewScaffold).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            AppIconImageKt.AppIconImage_EOp_iR4(AppIcon.ChevronRight, 17.0f, AioaTheme.INSTANCE.getColors((UiComposerImpl) $this$AioaPreviewScaffold, 6).getChatListTimestamp_0d7_KjU(), false, null, null, (UiComposerImpl) $this$AioaPreviewScaffold, 54, 56);
        } else {
            ((UiComposerImpl) $this$AioaPreviewScaffold).skipToGroupEnd();
        }
        // Returned whether the icon was emitted or the group was skipped.
        return UnitValue.UNIT;
    }
}
