package com.quanolor.aioachat.testing

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import java.nio.CharBuffer
import java.nio.DoubleBuffer
import java.nio.FloatBuffer
import java.nio.LongBuffer
import java.nio.ShortBuffer

/**
 * Robolectric's native graphics look the java.nio buffer classes up the first time they need them, on whichever thread
 * that is, and abort the JVM when one can't be found there (seen once, on a background thread, for LongBuffer). Loaded
 * and initialized beforehand by the test, they are found. Called first by the tests in native graphics mode.
 */
fun loadNioBuffers() {
    CharBuffer.allocate(0)
    ShortBuffer.allocate(0)
    LongBuffer.allocate(0)
    FloatBuffer.allocate(0)
    DoubleBuffer.allocate(0)
}

/** Robolectric qualifiers of a common phone screen (the default screen is much smaller). */
const val PHONE = "w411dp-h891dp-xxhdpi"

/** A narrower phone: on wider screens a dialog holding a text field never lets Robolectric idle. */
const val NARROW_PHONE = "w320dp-h891dp-xxhdpi"

/**
 * The texts and labels on screen, one line a node in tree order (each window's root in turn):
 * kind (button, tab, field ...), text, and flags such as "off" (disabled) or "selected".
 */
fun ComposeTestRule.screenText(): List<String> =
    onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root -> buildList { describe(root, this) } }

private fun describe(node: SemanticsNode, out: MutableList<String>) {
    val config = node.config
    val texts = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    val edit = config.getOrNull(SemanticsProperties.EditableText)?.text
    if (texts.isNotEmpty() || edit != null) {
        val kind = when {
            edit != null -> "field"
            else -> config.getOrNull(SemanticsProperties.Role)?.toString()?.lowercase()
        }
        val flags = listOfNotNull(
            "off".takeIf { SemanticsProperties.Disabled in config },
            "selected".takeIf { config.getOrNull(SemanticsProperties.Selected) == true },
        )
        out += buildString {
            if (kind != null) append("[$kind] ")
            append(texts.joinToString(" | ") { "\"$it\"" })
            if (edit != null) append(" = \"$edit\"")
            if (flags.isNotEmpty()) append(flags.joinToString(", ", " (", ")"))
        }
    }
    node.children.forEach { describe(it, out) }
}
