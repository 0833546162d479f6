package com.quanolor.aioachat.ui.conversation

import androidx.compose.ui.graphics.Color

/** 滑动露出的单个操作。*/
data class SwipeAction(
    val label: String,
    val background: Color,
    val onClick: () -> Unit,
)
