/*
 * Holds a split flag plus header and body modifiers; the defaults are false and the empty
 * Modifier.
 */
package com.quanolor.aioachat.ui.root

import androidx.compose.ui.Modifier

data class ChatNavigationModifiers(
    val split: Boolean = false,
    val header: Modifier = Modifier,
    val body: Modifier = Modifier,
)
