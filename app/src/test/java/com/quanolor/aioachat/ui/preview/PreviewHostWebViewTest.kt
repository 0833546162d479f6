/*
 * Unit-tests PreviewHostWebView on its own: one view is built in a bare Activity, and every
 * PreviewWebState it reports is appended to states in order. Each test calls show(file, name,
 * token) and then drives the WebViewClient and the JavaScript bridge that Robolectric's shadow
 * exposes. The tests check which requests are served (200) or refused (403), which navigations are
 * cancelled, and that a bridge from an earlier show is ignored.
 */
package com.quanolor.aioachat.ui.preview

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quanolor.aioachat.call.settle
import com.quanolor.aioachat.testing.PreviewPage
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The preview web view's rules: it serves only the current file and its own assets, stays on its host, and hears only its current page. */
@RunWith(RobolectricTestRunner::class)
class PreviewHostWebViewTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every state the view reports, in arrival order; the second test compares it against whole
     * lists.
     */
    private val states = mutableListOf<PreviewWebState>()
    // Attached to a window, as the bridge's posts run only there.
    private val view = PreviewHostWebView(Robolectric.setupActivity(Activity::class.java)) { states += it }.also { (it.context as Activity).setContentView(it) }
    /**
     * Re-read on each use from the shadow, which records the client the view installed.
     */
    private val client get() = shadowOf(view).webViewClient
    private val file = File(context.cacheDir, "notes.txt").apply { writeText("hello") }

    @After
    fun tearDown() = settle()

    /**
     * Sends a request straight to the client. Allowed and refused URLs both get a response, so !!
     * holds and only the status code differs.
     */
    private fun status(url: String) = client.shouldInterceptRequest(view, PreviewPage.request(url))!!.statusCode

    /**
     * Read again after every show; the second test keeps an earlier result as the old page's
     * bridge.
     */
    private fun bridge() = shadowOf(view).getJavascriptInterface("AioaPreviewHost") as PreviewHostWebView.PreviewMessageBridge

    @Test
    fun anotherHostOrAWrongTokenGets403AndNavigationElsewhereIsCancelled() {
        view.show(file, "notes.txt", "token-1")
        // Only /file/<token> with the token passed to the latest show is served.
        assertEquals(200, status("https://appassets.androidplatform.net/file/token-1"))
        assertEquals(403, status("https://appassets.androidplatform.net/file/token-2"))
        assertEquals(403, status("https://elsewhere.example/file/token-1"))
        // true cancels the navigation; pages on the asset host load as usual.
        assertTrue(client.shouldOverrideUrlLoading(view, PreviewPage.request("https://elsewhere.example/")))
        assertFalse(client.shouldOverrideUrlLoading(view, PreviewPage.request("https://appassets.androidplatform.net/assets/preview/preview.html")))
    }

    @Test
    fun aMessageFromTheOldTokensPageIsIgnored() {
        view.show(file, "notes.txt", "old")
        val old = bridge()
        view.show(file, "notes.txt", "new")
        old.postMessage("""{"type":"ready"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // Each show reports Loading once, and the old bridge's "ready" adds nothing, so exactly
        // two entries remain.
        assertEquals(listOf(PreviewWebState.Loading, PreviewWebState.Loading), states)
        // An error message from the current bridge becomes Failed carrying its reason.
        bridge().postMessage("""{"type":"error","reason":"corrupt"}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PreviewWebState.Failed("corrupt"), states.last())
    }
}
