package com.quanolor.aioachat

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.screenText
import java.io.File
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command, not a test: runs the app in Robolectric and plays the user steps of the file
 * given with -Dapp.script=FILE, one a line (`show`, `click TEXT`, `type LABEL=TEXT`, `back`,
 * `wait MS`; `#` starts a comment). After each step it prints the texts and labels on screen and,
 * where Robolectric's native graphics can draw, writes a PNG of the screen to -Dapp.out (default
 * app/target/app-run). Skipped when no script is given.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE)
class AppLauncher {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val script = System.getProperty("app.script")
        assumeTrue("no -Dapp.script=FILE given", !script.isNullOrBlank())
        // A relative path may be given from the repository root as well as from the app module.
        val file = File(script!!).let { if (it.exists()) it else File("..", script) }
        val steps = file.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val out = File(System.getProperty("app.out") ?: "target/app-run").apply { mkdirs() }
        // Robolectric has created AioaApplication, which started the core; now the activity.
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        settle()
        steps.forEachIndexed { index, step ->
            val (command, argument) = step.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            val failure = runCatching {
                when (command) {
                    "show" -> Unit
                    "click" -> compose.onAllNodes((hasText(argument) or hasContentDescription(argument)) and hasClickAction())
                        .apply { check(fetchSemanticsNodes().isNotEmpty()) { "nothing to click named \"$argument\"" } }
                        .onFirst().performClick()
                    "type" -> argument.split('=', limit = 2).let { (label, text) ->
                        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
                    }
                    "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    "wait" -> repeat((argument.toLong() / 50).toInt()) { Thread.sleep(50); compose.waitForIdle() }
                    else -> error("unknown step (show, click TEXT, type LABEL=TEXT, back, wait MS)")
                }
            }.exceptionOrNull()
            settle()
            println("== ${index + 1}. $step" + (failure?.let { "  -- FAILED: ${it.message?.lineSequence()?.first()}" } ?: ""))
            compose.screenText().forEach { println("   $it") }
            println("   " + screenshot(File(out, "step-%02d.png".format(index + 1))))
        }
        scenario.close()
    }

    /** Lets the core's replies land: idles until the screen's text stops changing (at most 5 s). */
    private fun settle() {
        var last: List<String>? = null
        repeat(50) {
            compose.waitForIdle()
            val now = compose.screenText()
            if (now == last) return
            last = now
            Thread.sleep(100)
        }
    }

    private fun screenshot(file: File): String = runCatching {
        val bitmap = compose.onAllNodes(isRoot()).onFirst().captureToImage().asAndroidBitmap()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        "png: ${file.absolutePath}"
    }.getOrElse { "no png (${it.javaClass.simpleName}: ${it.message?.lineSequence()?.first()})" }
}
