/*
 * Animates the switch between a chat screen and the conversations list, and hands header modifiers
 * down through a composition local. ChatNavigationFrame reads the animated scope's transition,
 * maps its current and target visibility states to alpha 0 or 1, and animates a float between
 * them. When the segment's routes form the chat/list pair, it builds two graphics-layer modifiers
 * from that float: one applies a thresholded alpha and the other a horizontal offset. It then
 * provides them to content through LocalChatNavigation. For any other route pair, it provides the
 * default modifiers with no layers. isChatListPair and chatHeaderAlpha hold the route and
 * threshold rules that ChatNavigationSegment and the layer lambdas call.
 */
package com.quanolor.aioachat.ui.root;

import kotlin.jvm.functions.Function1;

import unnamed.AnimatedScope;
import unnamed.AnimationSpecs;
import unnamed.AnimationTransition;
import unnamed.ChangedFlags;
import unnamed.Converters;
import unnamed.DefaultValueLambda;
import unnamed.DerivedStates;
import unnamed.Easings;
import unnamed.EmptyModifier;
import unnamed.FiniteSpec;
import unnamed.FloatState;
import unnamed.Function0;
import unnamed.HeaderLayerLambda;
import unnamed.Intrinsics;
import unnamed.LayerModifiers;
import unnamed.LayerScope;
import unnamed.LayerScopeImpl;
import unnamed.LocalProviders;
import unnamed.NavigationFrameRestart;
import unnamed.ProvidedLocal;
import unnamed.RememberScope;
import unnamed.RestartScope;
import unnamed.SlotValues;
import unnamed.SnapshotScope;
import unnamed.StateSnapshot;
import unnamed.StaticLocal;
import unnamed.SuspendFunction2;
import unnamed.TaggedFactory;
import unnamed.TransitionAnimation;
import unnamed.TransitionAnimations;
import unnamed.TransitionSegment;
import unnamed.TransitionState;
import unnamed.TweenSpec;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;
import unnamed.VisibilityState;

public final class ChatNavigationMotionKt {
    /**
     * Static composition local that carries the ChatNavigationModifiers for the current frame; it
     * is set once in the static initialiser and exposed through getLocalChatNavigation.
     */
    private static final ProvidedLocal LocalChatNavigation;

    static {
        DefaultValueLambda defaultValue = new DefaultValueLambda((byte) 23);
        LocalChatNavigation = new StaticLocal(defaultValue, (byte) 1);
    }

    /**
     * Wraps content with the header modifiers chosen for this navigation segment; isChatVisible
     * selects the alpha threshold and the offset direction used by the layers.
     */
    public static final void ChatNavigationFrame(final AnimatedScope animatedScope, final ChatNavigationSegment chatNavigationSegment, final boolean isChatVisible, final SuspendFunction2 content, UiComposer composer, int $changed) {
        ChatNavigationModifiers navigationModifiers;
        animatedScope.getClass();
        chatNavigationSegment.getClass();
        content.getClass();
        UiComposerImpl composer2 = (UiComposerImpl) composer;
        composer2.startRestartGroup(-1546720156);
        int $dirty = $changed;
        // Four two-bit slots (4/2, 32/16, 256/128, 2048/1024) record whether the animated scope,
        // segment, visibility flag and content changed; bit 8 switches the scope check to instance
        // comparison.
        if (($changed & 6) == 0) {
            $dirty |= (($changed & 8) == 0 ? composer2.changed(animatedScope) : composer2.changedInstance(animatedScope)) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= composer2.changed(chatNavigationSegment) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composer2.changedBoolean(isChatVisible) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composer2.changedInstance(content) ? 2048 : 1024;
        }
        // 1171 masks bit 0 and all four slots; 1170 means every argument reads unchanged, in which
        // case the second argument is false.
        if (composer2.shouldExecute($dirty & 1, ($dirty & 1171) != 1170)) {
            final AnimationTransition transition = animatedScope.getTransition();
            boolean seeking = transition.isSeeking();
            TransitionState transitionState = transition.transitionState;
            TaggedFactory empty = SlotValues.empty;
            Object currentState;
            // When not seeking, the current state is read once per transition object and
            // remembered, so it stays stable across recompositions until the transition instance
            // changes.
            if (!seeking) {
                composer2.startReplaceGroup(1666573488);
                boolean changed = composer2.changed(transition);
                currentState = composer2.rememberedValue();
                if (changed || currentState == empty) {
                    StateSnapshot snapshot = SnapshotScope.current();
                    Function1 readObserver;
                    if (snapshot != null) {
                        readObserver = snapshot.getReadObserver();
                    } else {
                        readObserver = null;
                    }
                    // The read happens with the snapshot made current, and the previous snapshot
                    // and its read observer are restored in finally, even if getCurrentState
                    // throws.
                    StateSnapshot previous = SnapshotScope.makeCurrent(snapshot);
                    try {
                        currentState = transitionState.getCurrentState();
                    } finally {
                        SnapshotScope.restoreCurrent(snapshot, previous, readObserver);
                    }
                    composer2.updateRememberedValue(currentState);
                }
                composer2.end(false);
            } else {
                // While seeking, the current state is read fresh on every pass; the empty replace
                // group keeps the slot layout aligned with the other branch.
                composer2.startReplaceGroup(1666827533);
                composer2.end(false);
                currentState = transitionState.getCurrentState();
            }
            VisibilityState initial = (VisibilityState) currentState;
            composer2.startReplaceGroup(-17497849);
            VisibilityState visible = VisibilityState.Visible;
            // Visible maps to 1 and any other state maps to 0; the same mapping gives the target
            // alpha below, so the animation runs between these two end values.
            float initialAlpha = initial == visible ? 1.0F : 0.0F;
            composer2.end(false);
            Float valueOf = initialAlpha;
            boolean f = composer2.changed(transition);
            Object targetState = composer2.rememberedValue();
            if (f || targetState == empty) {
                // Wrapping the target read in a derived state remembered per transition makes this
                // composable depend on the target value through that state.
                targetState = DerivedStates.derivedStateOf(new Function0() {
                    @Override
                    public final Object invoke() {
                        return transition.targetState.getValue();
                    }
                });
                composer2.updateRememberedValue(targetState);
            }
            VisibilityState target = (VisibilityState) ((FloatState) targetState).getValue();
            composer2.startReplaceGroup(-17497849);
            float targetAlpha = target == visible ? 1.0F : 0.0F;
            composer2.end(false);
            Float valueOf2 = targetAlpha;
            boolean f2 = composer2.changed(transition);
            Object v = composer2.rememberedValue();
            if (f2 || v == empty) {
                // The segment is also read through a remembered derived state; it is passed to the
                // spec helper, which returns the same tween whatever the segment is.
                v = DerivedStates.derivedStateOf(new Function0() {
                    @Override
                    public final TransitionSegment invoke() {
                        return transition.getSegment();
                    }
                });
                composer2.updateRememberedValue(v);
            }
            // Produces the animated alpha for this transition between the initial and target
            // floats; the helper result supplies the animation spec.
            TransitionAnimation alpha = TransitionAnimations.animateValue(transition, valueOf, valueOf2, ChatNavigationFrame$lambda$0((TransitionSegment) ((FloatState) v).getValue(), composer2, 0), Converters.floatConverter, composer2, 196608);
            // Header layers are built only for a chat/list route pair; other transitions get no
            // layer modifiers.
            if (chatNavigationSegment.getSplitsHeader()) {
                composer2.startReplaceGroup(-339368862);
                boolean alphaChanged = composer2.changed(alpha);
                // The visibility slot reads 256 only when isChatVisible was flagged changed;
                // either that or a new alpha animation rebuilds each layer lambda.
                int visibleBits = $dirty & 896;
                boolean f3 = alphaChanged | visibleBits == 256;
                Object obj = composer2.rememberedValue();
                if (f3 || obj == empty) {
                    // Both lambdas capture the visibility flag and the animation; their byte tags
                    // differ, and each builds a separate graphics layer over the empty modifier.
                    obj = new HeaderLayerLambda(isChatVisible, alpha, (byte) 0);
                    composer2.updateRememberedValue(obj);
                }
                Function1 chatHeaderVisible = (Function1) obj;
                EmptyModifier base = EmptyModifier.INSTANCE;
                RememberScope firstLayer = LayerModifiers.graphicsLayer(base, chatHeaderVisible);
                boolean f4 = visibleBits == 256 | composer2.changed(alpha);
                Object obj2 = composer2.rememberedValue();
                if (f4 || obj2 == empty) {
                    obj2 = new HeaderLayerLambda(isChatVisible, alpha, (byte) 1);
                    composer2.updateRememberedValue(obj2);
                }
                RememberScope secondLayer = LayerModifiers.graphicsLayer(base, (Function1) obj2);
                // The flag true marks that the header is split, and both layer modifiers travel
                // with it to content.
                navigationModifiers = new ChatNavigationModifiers(true, firstLayer, secondLayer);
                composer2.end(false);
            } else {
                composer2.startReplaceGroup(-339358787);
                composer2.end(false);
                navigationModifiers = new ChatNavigationModifiers(false, null, null, 7, null);
            }
            // The content's change bits (1024/2048) are shifted down by 6 into the 16/32 slot that
            // the provide call expects, with 8 or-ed in.
            LocalProviders.provide(LocalChatNavigation.provides(navigationModifiers), content, composer2, (($dirty >> 6) & 112) | 8);
        } else {
            composer2.skipToGroupEnd();
        }
        RestartScope scope = composer2.endRestartGroup();
        if (scope != null) {
            // The restart keeps the original $changed so a re-invocation reruns its own change
            // checks.
            scope.block = new NavigationFrameRestart(animatedScope, chatNavigationSegment, isChatVisible, content, $changed, (byte) 1);
        }
    }

    /**
     * Animation spec for every segment: a tween built from 300, 2 and the standard easing, inside
     * its own replace group.
     */
    private static final FiniteSpec ChatNavigationFrame$lambda$0(TransitionSegment $segment, UiComposer composer, int $changed) {
        $segment.getClass();
        UiComposerImpl composer2 = (UiComposerImpl) composer;
        composer2.startReplaceGroup(-253854859);
        TweenSpec spec = AnimationSpecs.tween(300, 2, Easings.standard);
        composer2.end(false);
        return spec;
    }

    /**
     * Unboxes the animated value; the layer lambdas call it on each layer update, so they read the
     * latest alpha.
     */
    private static final float ChatNavigationFrame$lambda$2(FloatState floatState) {
        return ((Number) floatState.getValue()).floatValue();
    }

    /**
     * Alpha layer: sets the layer alpha to the animated value after chatHeaderAlpha has forced
     * values below the threshold to 0.
     */
    private static final UnitValue ChatNavigationFrame$lambda$3$0(boolean $isChatVisible, FloatState $alpha$delegate, LayerScope it) {
        it.getClass();
        float alpha = chatHeaderAlpha(ChatNavigationFrame$lambda$2($alpha$delegate), $isChatVisible);
        ((LayerScopeImpl) it).setAlpha(alpha);
        return UnitValue.INSTANCE;
    }

    /**
     * Offset layer: slides the layer by a share of its own width that shrinks to 0 as alpha
     * reaches 1.
     */
    private static final UnitValue ChatNavigationFrame$lambda$4$0(boolean $isChatVisible, FloatState $alpha$delegate, LayerScope it) {
        it.getClass();
        LayerScopeImpl $this$graphicsLayer = (LayerScopeImpl) it;
        // The upper 32 bits of the packed size hold the width
        float width = Float.intBitsToFloat((int) ($this$graphicsLayer.size >> 32));
        // With width 400 and alpha 0.25, the shift is 0.75 × 400 × −0.3 = −90 when the chat is
        // visible, and 0.75 × 400 × 1 = 300 when it is not.
        $this$graphicsLayer.setTranslationX((1.0F - ChatNavigationFrame$lambda$2($alpha$delegate)) * width * ($isChatVisible ? -0.3F : 1.0F));
        return UnitValue.INSTANCE;
    }

    private static final UnitValue ChatNavigationFrame$lambda$5(AnimatedScope $this_ChatNavigationFrame, ChatNavigationSegment $segment, boolean $isChatVisible, SuspendFunction2 $content, int $changed, UiComposer composer, int it) {
        ChatNavigationFrame($this_ChatNavigationFrame, $segment, $isChatVisible, $content, composer, ChangedFlags.update($changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Default modifiers with no split and no layers; defaultNavigationModifiers exposes this
     * publicly.
     */
    private static final ChatNavigationModifiers LocalChatNavigation$lambda$0() {
        return new ChatNavigationModifiers(false, null, null, 7, null);
    }

    public static ChatNavigationModifiers defaultNavigationModifiers() {
        return LocalChatNavigation$lambda$0();
    }

    public static UnitValue offsetLayer(boolean $isChatVisible, FloatState $alpha$delegate, LayerScope it) {
        return ChatNavigationFrame$lambda$4$0($isChatVisible, $alpha$delegate, it);
    }

    public static UnitValue alphaLayer(boolean $isChatVisible, FloatState $alpha$delegate, LayerScope it) {
        return ChatNavigationFrame$lambda$3$0($isChatVisible, $alpha$delegate, it);
    }

    /**
     * Hides the header for the lower part of the fade, with the cut-off placed just above or just
     * below one half depending on visibility.
     */
    public static final float chatHeaderAlpha(float alpha, boolean isChatVisible) {
        // For example, alpha 0.5 returns 0 when the chat is visible (below 0.51) but returns 0.5
        // when it is not (0.5 ≥ 0.49).
        if (alpha >= (isChatVisible ? 0.51F : 0.49F)) {
            return alpha;
        }
        return 0.0F;
    }

    public static UnitValue chatNavigationFrameRestart(AnimatedScope $this_ChatNavigationFrame, ChatNavigationSegment $segment, boolean $isChatVisible, SuspendFunction2 $content, int $changed, UiComposer composer, int it) {
        return ChatNavigationFrame$lambda$5($this_ChatNavigationFrame, $segment, $isChatVisible, $content, $changed, composer, it);
    }

    public static final ProvidedLocal getLocalChatNavigation() {
        return LocalChatNavigation;
    }

    /**
     * True only for a move between "chat/{convId}" and the Conversations tab route, in either
     * direction; any other pair, including chat to chat, is false.
     */
    public static final boolean isChatListPair(String initialRoute, String targetRoute) {
        return Intrinsics.areEqual(initialRoute, "chat/{convId}") && Intrinsics.areEqual(targetRoute, RootTab.Conversations.getRoute())
                || Intrinsics.areEqual(targetRoute, "chat/{convId}") && Intrinsics.areEqual(initialRoute, RootTab.Conversations.getRoute());
    }
}
