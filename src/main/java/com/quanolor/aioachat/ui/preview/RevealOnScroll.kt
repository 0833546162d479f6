/*
 * Calls reveal with the controls and interaction states only while the pager is scrolling;
 * otherwise it does nothing.
 */
package com.quanolor.aioachat.ui.preview

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

private fun revealOnScroll(
    pagerState: PagerState, controlsVisible: MutableState<Boolean>, interaction: MutableState<Any?>,
) {
    if (pagerState.isScrollInProgress) reveal(controlsVisible, interaction)
}
