/*
 * Drives the whole app under Robolectric: a peer core named bob sends files into the signed-in
 * user's chat, and each test taps the resulting file card and checks the preview screen, its
 * WebView page or the More menu actions. setUp signs up, registers bob and opens MainActivity
 * directly on bob's conversation. It also turns off automatic file downloads, so every preview has
 * to fetch its file after the tap. openFromBob sends and taps a file. previewPage, until and
 * started poll the paused main looper so WebView loads and activity starts can surface. tearDown
 * closes the activity and settles in-flight work before the next test.
 */
package com.quanolor.aioachat.ui.preview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import com.quanolor.aioachat.MainActivity
import com.quanolor.aioachat.call.SERVER
import com.quanolor.aioachat.call.app
import com.quanolor.aioachat.call.settle
import com.quanolor.aioachat.call.signUpApp
import com.quanolor.aioachat.core.data.repository.AttachmentRepository
import com.quanolor.aioachat.core.data.repository.ConversationRepository
import com.quanolor.aioachat.testing.PHONE
import com.quanolor.aioachat.testing.PeerCore
import com.quanolor.aioachat.testing.PreviewPage
import com.quanolor.aioachat.ui.settings.AppPreferences
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J29: a file bob sent opens in its preview over the chat: the document page, Open with, Save to phone. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class FilePreviewTest {
    /**
     * Hosts no content of its own; it finds the Compose tree of the MainActivity that setUp
     * launches through ActivityScenario.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * User id from signUpApp; bob's sends use it as peerUserId so files land in this account's
     * chat.
     */
    private lateinit var me: String
    private lateinit var bob: PeerCore
    private lateinit var scenario: ActivityScenario<MainActivity>
    /**
     * Two lines with a trailing newline. The first test looks for "line one\nline two" in the page
     * text, and the Open with and Save tests compare these exact bytes.
     */
    private val notes = "line one\nline two\n".toByteArray()

    @Before
    fun setUp() {
        me = signUpApp()
        bob = PeerCore.register(app, SERVER, "bob")
        // Gives the conversation id for bob's user id; passing it as the "conversation_id" extra
        // makes the activity start on that chat.
        val convId = runBlocking { ConversationRepository.ensurePeer(bob.userId).convId.value }
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra("conversation_id", convId))
        // The chat's Send control appearing shows that the conversation screen is up before the
        // download settings change.
        waitFor("Send")
        // Files wait for a tap, so the preview first fetches them.
        AppPreferences.setAutomaticFileDownloads(false)
        // The core's own setting is switched as well as the stored preference, and includeFiles =
        // false keeps file attachments out of automatic fetching.
        runBlocking { AttachmentRepository.configureAutomaticDownloads(includeFiles = false) }
    }

    @After
    fun tearDown() {
        // The activity closes first, then settle waits out the app's work, so nothing carries into
        // the next test.
        scenario.close()
        settle()
    }

    /**
     * Matches text or content description, so icon buttons labelled only for accessibility count
     * too; fails after 10 000 ms.
     */
    private fun waitFor(text: String) = compose.waitUntilAtLeastOneExists(hasText(text) or hasContentDescription(text), 10_000)

    /**
     * An indeterminate progress bar. The first test expects it once the WebView exists and expects
     * it gone when the page has rendered.
     */
    private val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)

    /** Bob sends [bytes] as the file [name]; the app taps its card. */
    private fun openFromBob(name: String, bytes: ByteArray, beforeTap: () -> Unit = {}) {
        // Writes the bytes to cacheDir/bob/<name>, creating the bob directory first; parentFile is
        // never null because the path always has a directory part.
        val file = File(app.cacheDir, "bob/$name").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        // kind "file" makes the attachment arrive as a file card, even for the PNG in the last
        // test.
        bob.rpc("attachment.send", buildJsonObject { put("peerUserId", me); put("filePath", file.path); put("kind", "file") })
        // Matches any content description that contains "File <name>", so the card is found even
        // if its description carries more.
        val card = hasContentDescription("File $name", substring = true)
        compose.waitUntilAtLeastOneExists(card, 10_000)
        // Runs after the card exists but before the tap. The first test uses it to stop the clock
        // so the frames right after the tap can be stepped one by one.
        beforeTap()
        compose.onNode(card).performClick()
    }

    /** The preview's web page, once its web view is there, opened as the phone's WebView would. */
    private fun previewPage(): PreviewPage {
        untilWebView()
        // single() fails on zero or several WebViews; untilWebView first guarantees at least one.
        return PreviewPage.open(PreviewPage.webViews().single())
    }

    /**
     * Before each check, advances the main looper by 50 ms so work posted there, such as WebView
     * loads and activity starts, can run. Gives up after 10 000 ms.
     */
    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /** The activity the app starts next, once the sheet that starts it has gone. */
    private fun started(): Intent {
        var intent: Intent? = null
        // nextStartedActivity consumes the recorded intent, so the loop keeps the first one it
        // sees. The !! below holds because waitUntil throws on timeout instead of returning.
        until { scenario.onActivity { intent = shadowOf(it).nextStartedActivity }; intent != null }
        return intent!!
    }

    private fun untilWebView() = until { PreviewPage.webViews().isNotEmpty() }

    /**
     * Builds the smallest .docx the test needs: a zip holding only word/document.xml. Each
     * paragraph becomes one w:p with a single text run, so docx("A", "B") yields two w:p elements,
     * and the page is expected to show "A\nB".
     */
    private fun docx(vararg paragraphs: String) = java.io.ByteArrayOutputStream().apply {
        ZipOutputStream(this).use { zip ->
            zip.putNextEntry(ZipEntry("word/document.xml"))
            val body = paragraphs.joinToString("") { "<w:p><w:r><w:t>$it</w:t></w:r></w:p>" }
            zip.write("""<w:document xmlns:w="http://schemas.openxmlformats.org/wordprocessingml/2006/main"><w:body>$body</w:body></w:document>""".toByteArray())
        }
    }.toByteArray()

    @Test
    fun peersNotesOpenInTheDocumentPreview() {
        // Frame by frame, so the preview is seen before the fetch brings the file.
        openFromBob("notes.txt", notes) { compose.mainClock.autoAdvance = false }
        // Three frames with auto-advance off let the preview screen compose while its fetch is
        // still pending, so "Downloading…" must be on screen.
        repeat(3) { compose.mainClock.advanceTimeByFrame() }
        compose.onNode(hasText("Downloading…")).assertExists()
        // Restoring the clock lets the fetch finish and the WebView be created.
        compose.mainClock.autoAdvance = true
        untilWebView()
        val url = Uri.parse(shadowOf(PreviewPage.webViews().single()).lastLoadedUrl)
        // With the query stripped, the URL must be the bundled preview page on the
        // WebViewAssetLoader domain.
        assertEquals("https://appassets.androidplatform.net/assets/preview/preview.html", url.buildUpon().clearQuery().build().toString())
        // The file itself is served from the /file/ path on the same host, which
        // PreviewHostWebView answers only for the current token.
        assertTrue(url.getQueryParameter("src")!!.startsWith("https://appassets.androidplatform.net/file/"))
        // For notes.txt, the page receives the name and the extension "txt" as separate query
        // parameters.
        assertEquals("notes.txt" to "txt", url.getQueryParameter("name") to url.getQueryParameter("ext"))
        compose.waitUntilAtLeastOneExists(spinner)

        // The page text doubles as the assertion message, so a failure shows what was actually
        // rendered; use closes the page afterwards.
        previewPage().use { page -> assertTrue(page.text, "line one\nline two" in page.text) }
        // The spinner has to disappear once the page has shown the file.
        until { compose.onAllNodes(spinner).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aDocxShowsItsParagraphsAndACorruptOneOffersRetryAndOpenWith() {
        openFromBob("plan.docx", docx("First paragraph", "Second paragraph"))
        previewPage().use { page -> assertTrue(page.text, "First paragraph\nSecond paragraph" in page.text) }
        // Back returns to the chat so the second card can be tapped.
        compose.onNodeWithContentDescription("Back").performClick()

        // Bytes that start like a zip archive but are not one, so the page cannot read the
        // document.
        openFromBob("broken.docx", "PK not a zip".toByteArray())
        // Opening and closing the page only lets its script run and report the failure to the
        // host; the checks that follow read the native screen.
        previewPage().close()
        waitFor("Unable to preview file")
        waitFor("Retry preview")
        waitFor("Open with")
    }

    @Test
    fun openWithHandsTheFileToAnotherAppAndSaveToPhoneWritesItWhereChosen() {
        openFromBob("notes.txt", notes)
        previewPage().close()
        // Open with and Save to phone sit in the More menu.
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Open with").performClick()
        val view = started()
        // The view intent carries text/plain and a content URI under the app's
        // "com.quanolor.aioachat.files" authority. Reading that URI back must return the original
        // bytes.
        assertEquals(Intent.ACTION_VIEW to "text/plain", view.action to view.type)
        assertEquals("com.quanolor.aioachat.files", view.data!!.authority)
        assertArrayEquals(notes, app.contentResolver.openInputStream(view.data!!)!!.readBytes())
        // With checkActivities(true), Robolectric makes startActivity throw when no activity
        // matches, so the second Open with finds no app and the app shows its toast.
        shadowOf(app).checkActivities(true)
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Open with").performClick()
        until { ShadowToast.getTextOfLatestToast() == "No app found to open this file." }
        // Turned back off so the create-document start for Save to phone is recorded instead of
        // failing.
        shadowOf(app).checkActivities(false)

        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Save to phone").performClick()
        val create = started()
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.action)
        val saved = File(app.cacheDir, "saved.txt")
        // Answers the create-document request with a file: URI in the cache, as if the user had
        // picked that location.
        scenario.onActivity { shadowOf(it).receiveResult(create, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved))) }
        until { ShadowToast.getTextOfLatestToast() == "Saved" }
        // The saved file must hold the original bytes exactly.
        assertArrayEquals(notes, saved.readBytes())
    }

    @Test
    fun aFileCardsLongPressOpensTheFetchedImageInTheMediaPreview() {
        // A 30×20 ARGB bitmap compressed to PNG bytes.
        val photo = java.io.ByteArrayOutputStream().apply { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, this) }
        val file = File(app.cacheDir, "bob/photo.png").apply { parentFile!!.mkdirs(); writeBytes(photo.toByteArray()) }
        bob.rpc("attachment.send", buildJsonObject { put("peerUserId", me); put("filePath", file.path); put("kind", "file") })
        val card = hasContentDescription("File photo.png", substring = true)
        compose.waitUntilAtLeastOneExists(card, 10_000)
        // A long press, not a tap, on a file card holding an image opens it in the media preview;
        // "Image" below marks that screen.
        compose.onNode(card).performTouchInput { longClick() }
        waitFor("Image")
    }
}
