/*
 * Builds two divider previews and exposes them as keyed content values through instance getters on
 * INSTANCE. Each content value wraps a ComposeDispatchFunction with its own byte argument and
 * integer key. The two private bodies are identical. When the composer permits, they pad an empty
 * modifier by 16.0f, open a box layout node, write its measure policy, local map, key hash and
 * modifier, emit AioaDivider_aM_cp0Q inside it and close it. When it does not, they skip to the
 * end of the group.
 */
package com.quanolor.aioachat.design.components;

import unnamed.Alignments;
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
import unnamed.PaddingModifiers;
import unnamed.RememberScope;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;

public final class ComposableSingletons$AioaDividerKt {

    /**
     * Shared instance through which the instance getters for the two content fields are reached.
     */
    public static final ComposableSingletons$AioaDividerKt INSTANCE = new ComposableSingletons$AioaDividerKt();

    /**
     * Created at class initialization; its key 325191381 is the number repeated in
     * getLambda$325191381$designsystem.
     */
    private static ComposableContent dividerLambda = new KeyedComposableContent(325191381, false, new ComposeDispatchFunction((byte) 14));

    private static ComposableContent dividerSpacerLambda = new KeyedComposableContent(1606041821, false, new ComposeDispatchFunction((byte) 15));

    /**
     * Returns the same object on each call, since no shown code reassigns the field.
     */
    public final ComposableContent getLambda$1606041821$designsystem() {
        return dividerSpacerLambda;
    }

    public final ComposableContent getLambda$325191381$designsystem() {
        return dividerLambda;
    }

    /**
     * Only forwards to dividerSpacerBody, which holds the work.
     */
    public static UnitValue dividerSpacerContent(UiComposer AioaPreviewScaffold, int $changed) {
        return dividerSpacerBody(AioaPreviewScaffold, $changed);
    }

    public static UnitValue dividerContent(UiComposer AioaPreviewScaffold, int $changed) {
        return dividerBody(AioaPreviewScaffold, $changed);
    }

    private static final UnitValue dividerSpacerBody(UiComposer $this$AioaPreviewScaffold, int $changed) {
        // Runs the body only when shouldExecute agrees. It gets bit 0 of $changed and whether the
        // low two bits differ from 2; for example, $changed = 2 yields (0, false).
        if (((UiComposerImpl) $this$AioaPreviewScaffold).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            // The only modifier on the wrapping node is the 16.0f padding; unlike the avatar
            // previews, no background is drawn.
            RememberScope modifier = PaddingModifiers.padding(ModifierRoot.EMPTY, 16.0f);
            LayoutPolicy density = BoxLayouts.measurePolicy(Alignments.CONTENT_ALIGNMENT, false);
            // Long.hashCode folds the composer's 64-bit key hash to an int (high half XOR low
            // half), and that int is stored on the node through SET_KEY_HASH.
            int currentCompositeKeyHash = Long.hashCode(((UiComposerImpl) $this$AioaPreviewScaffold).compositeKeyHash);
            LocalValueMap currentCompositionLocalMap = ((UiComposerImpl) $this$AioaPreviewScaffold).currentLocalMap();
            RememberScope materialized = ModifierMaterializer.materialize((UiComposerImpl) $this$AioaPreviewScaffold, modifier);
            // Insert a new layout node or reuse the existing one
            ((UiComposerImpl) $this$AioaPreviewScaffold).startReusableNode();
            // A node is created only while the composer is inserting; on later passes the one
            // already in the slot is reused, so the setters below update it rather than a fresh
            // node.
            if (((UiComposerImpl) $this$AioaPreviewScaffold).inserting) {
                ((UiComposerImpl) $this$AioaPreviewScaffold).createNode(NodeFactories.LAYOUT_NODE);
            } else {
                ((UiComposerImpl) $this$AioaPreviewScaffold).useNode();
            }
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_MEASURE_POLICY, density);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_LOCAL_MAP, currentCompositionLocalMap);
            Integer currentCompositeKeyHash2 = Integer.valueOf(currentCompositeKeyHash);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_KEY_HASH, currentCompositeKeyHash2);
            // POST_UPDATE is applied after the key hash and before the modifier write, which keeps
            // the node's setter order the same as in the other preview bodies.
            NodeUpdater.applyUpdate((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.POST_UPDATE);
            NodeUpdater.set((UiComposerImpl) $this$AioaPreviewScaffold, NodeSetters.SET_MODIFIER, materialized);
            // Emitted while the node is open, so the divider is laid out inside the padded box.
            // The arguments null, 0L and 76.0f are fixed, so the preview never varies between
            // runs.
            AioaDividerKt.AioaDivider_aM_cp0Q(null, 0L, 76.0f, (UiComposerImpl) $this$AioaPreviewScaffold, 384, 3);
            ((UiComposerImpl) $this$AioaPreviewScaffold).end(true);
        } else {
            ((UiComposerImpl) $this$AioaPreviewScaffold).skipToGroupEnd();
        }
        // Returned on both the run and skip paths.
        return UnitValue.UNIT;
    }

    /**
     * Same sequence as dividerSpacerBody, with identical padding and divider arguments; the two
     * previews differ only in the content field and key that reach them.
     */
    private static final UnitValue dividerBody(UiComposer $this$AioaPreviewScaffold, int $changed) {
        if (((UiComposerImpl) $this$AioaPreviewScaffold).shouldExecute($changed & 1, ($changed & 3) != 2)) {
            RememberScope modifier = PaddingModifiers.padding(ModifierRoot.EMPTY, 16.0f);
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
            // Identical call to the one in dividerSpacerBody; changing one preview's divider does
            // not change the other.
            AioaDividerKt.AioaDivider_aM_cp0Q(null, 0L, 76.0f, (UiComposerImpl) $this$AioaPreviewScaffold, 384, 3);
            ((UiComposerImpl) $this$AioaPreviewScaffold).end(true);
        } else {
            ((UiComposerImpl) $this$AioaPreviewScaffold).skipToGroupEnd();
        }
        return UnitValue.UNIT;
    }
}
