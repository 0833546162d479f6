/*
 * Defines the screen transitions for navigation: enter and exit for moving forward, popEnter and
 * popExit for going back. Each transition first checks whether both the starting route and the
 * target route are root tab routes, and if so returns no animation. Otherwise it builds a 300 ms
 * fast-out-slow-in tween for a slide. The offset methods give the full width for the incoming and
 * leaving pages and minus 30 percent of it for the covered page. Forward exit and back enter also
 * add a fade built with coveredPageAlpha. tabRoutes is filled once from RootTab entries at class
 * load and read on every transition.
 */
package com.quanolor.aioachat.ui.root;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import unnamed.AnimationSpecs;
import unnamed.BackStackEntry;
import unnamed.CollectionUtils;
import unnamed.EasingCurve;
import unnamed.Easings;
import unnamed.EnterAnimation;
import unnamed.EnterAnimationImpl;
import unnamed.ExitAnimation;
import unnamed.ExitAnimationImpl;
import unnamed.FadeConfig;
import unnamed.IterableUtils;
import unnamed.OffsetSpring;
import unnamed.SelectorFunction1;
import unnamed.SlideConfig;
import unnamed.SlideOffsetMapper;
import unnamed.TransitionFactory;
import unnamed.TransitionScope;
import unnamed.TransitionSpecData;
import unnamed.TweenAnimSpec;

public final class AioaNavTransitions {
    public static final int $stable = 0;
    /**
     * Alpha value for the fades on forward exit and back enter, just below fully opaque.
     */
    private static final float coveredPageAlpha = 0.94f;
    /**
     * Every slide and fade tween uses this duration, so all parts of a transition run for the same
     * 300 ms.
     */
    private static final int durationMillis = 300;
    public static final AioaNavTransitions INSTANCE = new AioaNavTransitions();
    private static final Set<String> tabRoutes;
    private static final Function1 enter;
    private static final Function1 exit;
    private static final Function1 popEnter;
    private static final Function1 popExit;

    static {
        // Routes of the root tabs; switching between them is not animated
        Iterable<RootTab> entries = RootTab.getEntries();
        // Sets only the list's starting capacity; the routes themselves come from the loop over
        // every RootTab entry.
        Collection<String> routes = new ArrayList<>(IterableUtils.sizeOrDefault(entries, 10));
        for (RootTab tab : entries) {
            routes.add(tab.getRoute());
        }
        // Stored as a set, so the lookups in isTabSwitch do not depend on tab order, and a
        // repeated route counts once.
        tabRoutes = CollectionUtils.toSet(routes);
        // The four Function1 values are created once here and returned by the getters; the public
        // static methods call the private bodies directly instead.
        enter = new SelectorFunction1((byte) 9);
        exit = new SelectorFunction1((byte) 10);
        popEnter = new SelectorFunction1((byte) 11);
        popExit = new SelectorFunction1((byte) 12);
    }

    private AioaNavTransitions() {
    }

    public static ExitAnimation exitTransition(TransitionScope scope) {
        return exit$lambda$0(scope);
    }

    public static EnterAnimation enterTransition(TransitionScope scope) {
        return enter$lambda$0(scope);
    }

    /**
     * Example: fullWidth 1080 returns 1080, the full width unchanged.
     */
    public static int enterOffset(int fullWidth) {
        return enter$lambda$0$0(fullWidth);
    }

    public static ExitAnimation popExitTransition(TransitionScope scope) {
        return popExit$lambda$0(scope);
    }

    public static int exitOffset(int fullWidth) {
        return exit$lambda$0$0(fullWidth);
    }

    /**
     * A forward enter between non-tab routes gets a slide only; unlike popEnter, no fade is added.
     */
    private static final EnterAnimation enter$lambda$0(TransitionScope scope) {
        if (INSTANCE.isTabSwitch(scope)) {
            return EnterAnimation.NONE;
        }
        TweenAnimSpec spec = AnimationSpecs.tweenWithDefaults(durationMillis, 2, Easings.FAST_OUT_SLOW_IN);
        SelectorFunction1 offset = new SelectorFunction1((byte) 8);
        OffsetSpring defaultSpring = TransitionFactory.DEFAULT_OFFSET_SPRING;
        SlideOffsetMapper mapper = new SlideOffsetMapper(offset, (byte) 2);
        return new EnterAnimationImpl(new TransitionSpecData(null, new SlideConfig(mapper, spec), null, null, null, 125));
    }

    private static final int enter$lambda$0$0(int fullWidth) {
        return fullWidth;
    }

    /**
     * Forward exit joins the slide and a fade built with coveredPageAlpha through plus, both on
     * the same tween duration and easing.
     */
    private static final ExitAnimation exit$lambda$0(TransitionScope scope) {
        if (INSTANCE.isTabSwitch(scope)) {
            return ExitAnimation.NONE;
        }
        EasingCurve easing = Easings.FAST_OUT_SLOW_IN;
        TweenAnimSpec spec = AnimationSpecs.tweenWithDefaults(durationMillis, 2, easing);
        SelectorFunction1 offset = new SelectorFunction1((byte) 7);
        OffsetSpring defaultSpring = TransitionFactory.DEFAULT_OFFSET_SPRING;
        SlideOffsetMapper mapper = new SlideOffsetMapper(offset, (byte) 4);
        ExitAnimation slideOut = new ExitAnimationImpl(new TransitionSpecData(null, new SlideConfig(mapper, spec), null, null, null, 125));
        TweenAnimSpec fadeSpec = AnimationSpecs.tweenWithDefaults(durationMillis, 2, easing);
        return slideOut.plus(new ExitAnimationImpl(new TransitionSpecData(new FadeConfig(coveredPageAlpha, fadeSpec), null, null, null, null, 126)));
    }

    private static final int exit$lambda$0$0(int fullWidth) {
        // Negates first, then scales, and integer division truncates toward zero: fullWidth 1080
        // gives -3240 / 10 = -324, and fullWidth 7 gives -21 / 10 = -2.
        return (-fullWidth) * 3 / 10;
    }

    public static int popExitOffset(int fullWidth) {
        return popExit$lambda$0$0(fullWidth);
    }

    public static EnterAnimation popEnterTransition(TransitionScope scope) {
        return popEnter$lambda$0(scope);
    }

    public static int popEnterOffset(int fullWidth) {
        return popEnter$lambda$0$0(fullWidth);
    }

    /**
     * Only a move between two tab routes counts; a tab-to-non-tab move, or the reverse, returns
     * false and is animated. Both states are cast to BackStackEntry before their destination route
     * is read.
     */
    private final boolean isTabSwitch(TransitionScope scope) {
        return CollectionUtils.contains(tabRoutes, (String) ((BackStackEntry) scope.getInitialState()).destination.node.route)
                && CollectionUtils.contains(tabRoutes, (String) ((BackStackEntry) scope.getTargetState()).destination.node.route);
    }

    /**
     * Mirrors the forward exit: a slide joined through plus with fadeIn built with
     * coveredPageAlpha, on the same 300 ms tween.
     */
    private static final EnterAnimation popEnter$lambda$0(TransitionScope scope) {
        if (INSTANCE.isTabSwitch(scope)) {
            return EnterAnimation.NONE;
        }
        EasingCurve easing = Easings.FAST_OUT_SLOW_IN;
        TweenAnimSpec spec = AnimationSpecs.tweenWithDefaults(durationMillis, 2, easing);
        SelectorFunction1 offset = new SelectorFunction1((byte) 6);
        OffsetSpring defaultSpring = TransitionFactory.DEFAULT_OFFSET_SPRING;
        SlideOffsetMapper mapper = new SlideOffsetMapper(offset, (byte) 2);
        return new EnterAnimationImpl(new TransitionSpecData(null, new SlideConfig(mapper, spec), null, null, null, 125))
                .plus(TransitionFactory.fadeIn(coveredPageAlpha, AnimationSpecs.tweenWithDefaults(durationMillis, 2, easing)));
    }

    private static final int popEnter$lambda$0$0(int it) {
        // Same arithmetic as the forward exit offset: it = 1000 gives -3000 / 10 = -300.
        return (-it) * 3 / 10;
    }

    /**
     * Mirrors the forward enter: a slide with no fade added.
     */
    private static final ExitAnimation popExit$lambda$0(TransitionScope scope) {
        if (INSTANCE.isTabSwitch(scope)) {
            return ExitAnimation.NONE;
        }
        TweenAnimSpec spec = AnimationSpecs.tweenWithDefaults(durationMillis, 2, Easings.FAST_OUT_SLOW_IN);
        SelectorFunction1 offset = new SelectorFunction1((byte) 5);
        OffsetSpring defaultSpring = TransitionFactory.DEFAULT_OFFSET_SPRING;
        SlideOffsetMapper mapper = new SlideOffsetMapper(offset, (byte) 4);
        return new ExitAnimationImpl(new TransitionSpecData(null, new SlideConfig(mapper, spec), null, null, null, 125));
    }

    private static final int popExit$lambda$0$0(int fullWidth) {
        // Example: fullWidth 1080 returns 1080, unchanged, as in the forward enter offset.
        return fullWidth;
    }

    /**
     * Returns the Function1 built at class load; the getters never rebuild these values.
     */
    public final Function1 getEnter() {
        return enter;
    }

    public final Function1 getExit() {
        return exit;
    }

    public final Function1 getPopEnter() {
        return popEnter;
    }

    public final Function1 getPopExit() {
        return popExit;
    }
}
