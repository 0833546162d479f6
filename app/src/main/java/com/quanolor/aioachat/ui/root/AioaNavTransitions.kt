package com.quanolor.aioachat.ui.root

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

/**
 * Navigation animations: 300 ms fast-out-slow-in slides for pushes and pops, and no animation when
 * moving between root tabs.
 */
object AioaNavTransitions {
    /**
     * Shared by the exit fade and the pop-enter fade, so a page covered by a push and uncovered by
     * a pop passes through the same alpha.
     */
    private const val coveredPageAlpha = 0.94f

    /**
     * Used for every slide and fade, so combined slide-plus-fade transitions finish together.
     */
    private const val durationMillis = 300

    // Routes of the root tabs; switching between them is not animated
    private val tabRoutes = RootTab.values().map { it.route }.toSet()

    private fun <T> spec() = tween<T>(durationMillis, easing = FastOutSlowInEasing)

    // Slides in from the full width.
    val enter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        if (isTabSwitch()) EnterTransition.None else slideInHorizontally(spec()) { fullWidth -> fullWidth }
    }

    // Shifts by 30% of the width with the opposite sign while fading to coveredPageAlpha: 1080 gives -324.
    val exit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        if (isTabSwitch()) ExitTransition.None
        else slideOutHorizontally(spec()) { fullWidth -> -fullWidth * 3 / 10 } + fadeOut(spec(), coveredPageAlpha)
    }

    // Same 30% shift as exit, so a popped-back page returns from where it was pushed out.
    val popEnter: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        if (isTabSwitch()) EnterTransition.None
        else slideInHorizontally(spec()) { fullWidth -> -fullWidth * 3 / 10 } + fadeIn(spec(), coveredPageAlpha)
    }

    // Full width again, mirroring enter.
    val popExit: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        if (isTabSwitch()) ExitTransition.None else slideOutHorizontally(spec()) { fullWidth -> fullWidth }
    }

    /**
     * True only when both the starting and the target route are root tab routes. Entering or
     * leaving any other screen keeps the animation.
     */
    private fun AnimatedContentTransitionScope<NavBackStackEntry>.isTabSwitch(): Boolean =
        initialState.destination.route in tabRoutes && targetState.destination.route in tabRoutes
}
