/*
 * Builds two avatar previews and exposes them as content values. Two static fields each wrap a
 * ComposeDispatchFunction in a KeyedComposableContent with a fixed integer key, and instance
 * getters hand them out through INSTANCE. Both private bodies run the same steps. If the composer
 * allows execution, they paint the theme's chat list background in a rectangle and open a layout
 * node. They then write its measure policy, local map, key hash and modifier, emit
 * AioaAvatar_JkgoBcI inside it and close it with end(true). Otherwise they call skipToGroupEnd.
 * The public static methods only forward to those bodies.
 */
package com.quanolor.aioachat.design.components;

import com.quanolor.aioachat.design.AioaTheme;

import unnamed.Alignments;
import unnamed.BackgroundModifiers;
import unnamed.BasicShapes;
import unnamed.BoxLayouts;
import unnamed.ComposableContent;
import unnamed.ComposeDispatchFunction;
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

public final class ComposableSingletons$AioaAvatarKt {

    /**
     * Shared instance; the getters are instance methods, so callers reach the two static fields
     * through this object.
     */
    public static final ComposableSingletons$AioaAvatarKt INSTANCE = new ComposableSingletons$AioaAvatarKt();

    /**
     * Built once during class initialization. The getter name repeats the key, with a leading
     * underscore where the key has a minus sign (-417254287 becomes _417254287).
     */
    private static ComposableContent avatarPreviewLambda = new KeyedComposableContent(-417254287, false, new ComposeDispatchFunction((byte) 12));

    private static ComposableContent avatarPreviewLargeLambda = new KeyedComposableContent(-1682598699, false, new ComposeDispatchFunction((byte) 13));

    /**
     * Returns the object built at class initialization; no shown code reassigns the field, so
     * every call yields the same instance.
     */
    public final ComposableContent getLambda$_1682598699$designsystem() {
        return avatarPreviewLargeLambda;
    }

    public final ComposableContent getLambda$_417254287$designsystem() {
        return avatarPreviewLambda;
    }

    /**
     * Passes the composer and change mask through unchanged; the work is in avatarPreviewBody.
     */
    public static UnitValue avatarPreview(UiComposer AioaPreviewScaffold, int $changed) {
        return avatarPreviewBody(AioaPreviewScaffold, $changed);
    }

    public static UnitValue avatarPreviewLarge(UiComposer AioaPreviewScaffold, int $changed) {
        return avatarPreviewLargeBody(AioaPreviewScaffold, $changed);
    }

    private static final UnitValue avatarPreviewBody(UiComposer $this$AioaPreviewScaffold, int $changed) {
        // The gate takes bit 0 of $changed and whether bits 0 and 1 differ from the pattern 2. For
        // example, $changed = 6 gives (0, false), and $changed = 1 gives (1, true).
        if (((UiComposerImpl) $this$AioaPreviewScaffold).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // The color comes from the theme through the current composer, so the background
            // follows whatever AioaTheme supplies at composition time.
            RememberScope modifier = BackgroundModifiers.background(ModifierRoot.EMPTY, AioaTheme.INSTANCE.getColors((UiComposerImpl) $this$AioaPreviewScaffold, 6).getChatListBackground_0d7_KjU(), BasicShapes.RECTANGLE);
            LayoutPolicy density = BoxLayouts.measurePolicy(Alignments.CONTENT_ALIGNMENT, false);
            // Long.hashCode folds the 64-bit key hash into an int by XOR-ing its high and low
            // halves; for example, 0x0000000100000002 becomes 3.
            int currentCompositeKeyHash = Long.hashCode(((UiComposerImpl) $this$AioaPreviewScaffold).compositeKeyHash);
            LocalValueMap currentCompositionLocalMap = ((UiComposerImpl) $this$AioaPreviewScaffold).currentLocalMap();
            // Materialized against this composer before the node starts, so the result is ready to
            // store with SET_MODIFIER once the node exists.
            RememberScope materialized = ModifierMaterializer.materialize((UiComposerImpl) $this$AioaPreviewScaffold, modifier);
            // Insert a new layout node or reuse the existing one
            ((UiComposerImpl) $this$AioaPreviewScaffold).startReusableNode();
            if (((UiComposerImpl) $this$AioaPreviewScaffold).inserting) {
                ((UiComposerImpl) $this$AioaPreviewScaffold).createNode(NodeFactories.LAYOUT_NODE);
            } else {
                ((UiComposerImpl) $this$AioaPreviewScaffold).useNode();
            }
            // The writes follow a fixed order: measure policy, local map and key hash, then
            // POST_UPDATE, and the modifier last. Keep that order when adding setters.
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_MEASURE_POLICY, density);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_LOCAL_MAP, currentCompositionLocalMap);
            Integer currentCompositeKeyHash2 = Integer.valueOf(currentCompositeKeyHash);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_KEY_HASH, currentCompositeKeyHash2);
            NodeUpdater.applyUpdate((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.POST_UPDATE);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_MODIFIER, materialized);
            // Called while the layout node is still open, so the avatar becomes that node's child;
            // a call placed after end(true) would no longer be inside it.
            AioaAvatarKt.AioaAvatar_JkgoBcI("\u9093\u7476", 48.0f, null, 0.0f, null, (UiComposerImpl) $this$AioaPreviewScaffold, 54, 28);
            ((UiComposerImpl) $this$AioaPreviewScaffold).end(true);
        } else {
            ((UiComposerImpl) $this$AioaPreviewScaffold).skipToGroupEnd();
        }
        // Both branches reach this return, so callers get UnitValue.UNIT whether or not the body
        // ran.
        return UnitValue.UNIT;
    }

    /**
     * Matches avatarPreviewBody step for step, with the same string, size and flags; an edit to
     * one preview does not reach the other unless it is copied.
     */
    private static final UnitValue avatarPreviewLargeBody(UiComposer $this$AioaPreviewScaffold, int $changed) {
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
            // The same fixed name string and 48.0f size as the other preview, so both previews
            // currently render the same avatar.
            AioaAvatarKt.AioaAvatar_JkgoBcI("\u9093\u7476", 48.0f, null, 0.0f, null, (UiComposerImpl) $this$AioaPreviewScaffold, 54, 28);
            ((UiComposerImpl) $this$AioaPreviewScaffold).end(true);
        } else {
            ((UiComposerImpl) $this$AioaPreviewScaffold).skipToGroupEnd();
        }
        return UnitValue.UNIT;
    }
}
