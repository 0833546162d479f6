package com.quanolor.aioachat.testing

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.htmlunit.BrowserVersion
import org.htmlunit.WebClient
import org.htmlunit.WebConnection
import org.htmlunit.WebRequest
import org.htmlunit.WebResponse
import org.htmlunit.WebResponseData
import org.htmlunit.corejs.javascript.Context
import org.htmlunit.corejs.javascript.NativeObject
import org.htmlunit.corejs.javascript.ScriptableObject
import org.htmlunit.corejs.javascript.SerializableCallable
import org.htmlunit.corejs.javascript.Undefined
import org.htmlunit.html.HtmlPage
import org.htmlunit.util.NameValuePair
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric's WebView loads no page and runs no script. This opens the page a WebView was last told to load in
 * HtmlUnit's browser, as the phone's WebView would: each request of the page is answered by the view's own
 * WebViewClient.shouldInterceptRequest (nothing else is reachable), and the object the app added with
 * addJavascriptInterface under [bridgeName] is defined on window, its @JavascriptInterface methods taking the page's
 * arguments as strings. What the bridge posts to the view reaches the screen once the main looper idles.
 */
class PreviewPage private constructor(private val browser: WebClient, val page: HtmlPage) : AutoCloseable {
    /** The page's text, as a reader sees it. */
    val text: String get() = page.asNormalizedText()

    override fun close() = browser.close()

    companion object {
        fun open(view: WebView, bridgeName: String = "AioaPreviewHost"): PreviewPage {
            val shadow = shadowOf(view)
            val url = checkNotNull(shadow.lastLoadedUrl) { "the web view loaded nothing" }
            val client = shadow.webViewClient
            val bridge = shadow.getJavascriptInterface(bridgeName)
            val browser = WebClient(BrowserVersion.BEST_SUPPORTED)
            browser.options.isThrowExceptionOnFailingStatusCode = false
            browser.webConnection = object : WebConnection {
                override fun getResponse(request: WebRequest): WebResponse {
                    val answer = client.shouldInterceptRequest(view, request(request.url.toString(), request.url.toString() == url))
                    // Without an answer the WebView would go to the network, which the page never reaches here.
                    val status = answer?.statusCode?.takeIf { it != 0 } ?: if (answer == null) 404 else 200
                    val type = answer?.mimeType.orEmpty() + (answer?.encoding?.let { "; charset=$it" } ?: "")
                    val headers = listOf(NameValuePair("Content-Type", type)) +
                        answer?.responseHeaders.orEmpty().map { (name, value) -> NameValuePair(name, value) }
                    val body = answer?.data?.use { it.readBytes() } ?: ByteArray(0)
                    return WebResponse(WebResponseData(body, status, answer?.reasonPhrase ?: "OK", headers), request, 0)
                }

                override fun close() = Unit
            }
            // Defined before the page's first script runs, as addJavascriptInterface does.
            browser.setScriptPreProcessor { page, source, _, _, _ ->
                val window = page.enclosingWindow.getScriptableObject<ScriptableObject>()
                if (bridge != null && !window.has(bridgeName, window)) {
                    val host = NativeObject()
                    bridge.javaClass.methods.filter { it.isAnnotationPresent(JavascriptInterface::class.java) }.forEach { method ->
                        host.defineProperty(window.parentScope, method.name, method.parameterCount, SerializableCallable { _, _, _, args ->
                            method.invoke(bridge, *args.map { Context.toString(it) }.toTypedArray()) ?: Undefined.instance
                        })
                    }
                    window.put(bridgeName, window, host)
                }
                source
            }
            val page = browser.getPage<HtmlPage>(url)
            browser.waitForBackgroundJavaScript(10_000)
            return PreviewPage(browser, page)
        }

        /** Every WebView in the app's windows, dialogs' included. */
        fun webViews(): List<WebView> {
            fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).tree() } } ?: emptyList())
            val windows = WindowManagerGlobal.getInstance()
            return windows.viewRootNames.flatMap { windows.getRootView(it).tree() }.filterIsInstance<WebView>()
        }

        /** A request as WebView hands it to its client. */
        fun request(url: String, mainFrame: Boolean = false): WebResourceRequest = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
    }
}

/**
 * FileProvider keeps the folders it read from its paths in a static cache, while Robolectric gives each test a new data
 * folder: a test that shares files through it empties the cache first, as a phone's one process would never need to.
 */
fun forgetFileProviderPaths() {
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}
