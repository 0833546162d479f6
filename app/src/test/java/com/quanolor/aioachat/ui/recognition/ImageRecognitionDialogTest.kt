/*
 * Runs ImageRecognitionDialog on its own inside AioaTheme with a path to an image file. One test
 * checks that printed text is recognised, shown and copied to the clipboard; the other checks that
 * an unreadable file leads to a Retry offer. Native graphics mode makes Canvas draw real pixels,
 * so the text in the bitmap can actually be recognised.
 */
package com.quanolor.aioachat.ui.recognition

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.design.AioaTheme
import com.quanolor.aioachat.testing.loadNioBuffers
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Extract text: the image file that the menu and the media viewer hand to ImageRecognitionDialog. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageRecognitionDialogTest {
    /**
     * Unlike the activity tests, this rule hosts the dialog directly through setContent.
     */
    @get:Rule val compose = createComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun printedTextIsShownAndCopied() {
        loadNioBuffers()
        // White 900×160 canvas with black, anti-aliased 80 px text on a baseline at y = 110, so
        // the glyphs fit inside the 160 px height.
        val bitmap = Bitmap.createBitmap(900, 160, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText("Meet at seven", 30f, 110f, Paint().apply { color = Color.BLACK; textSize = 80f; isAntiAlias = true })
        }
        val image = File(context.filesDir, "printed.png")
        // PNG is lossless, so the saved file keeps the drawn pixels exactly.
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        compose.setContent { AioaTheme { ImageRecognitionDialog(image.path, onDismiss = {}) } }
        // Allows 20 s for recognition. The match is substring and case-insensitive because the
        // recognised line may differ in case or carry extra characters.
        compose.waitUntilAtLeastOneExists(hasText("Meet at seven", substring = true, ignoreCase = true), 20_000)
        compose.onNodeWithText("Copy all").performClick()
        // The first clipboard item after Copy all; it must contain the phrase, and the clip is
        // used as the failure message.
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.contains("Meet at seven", ignoreCase = true))
    }

    @Test
    fun anUnreadableFileOffersRetry() {
        // A path in filesDir that the test never writes, so the dialog cannot read any image.
        compose.setContent { AioaTheme { ImageRecognitionDialog(File(context.filesDir, "missing.png").path, onDismiss = {}) } }
        compose.waitUntilAtLeastOneExists(hasText("Retry"), 10_000)
    }
}
