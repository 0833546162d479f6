/*
 * A locked-down WebView that previews one local file at a time through a bundled preview page.
 * show() stores the file under a token, binds a JavaScript bridge to that token and loads
 * preview.html from the app-assets host, passing the file's token URL as a query parameter. The
 * asset loader serves the page from assets, and it serves the file bytes only when the requested
 * path matches the current token; every other request gets an empty 403. Page messages, load
 * errors and renderer crashes are turned into PreviewWebState values for reportState. Once
 * release() has run, later show calls do nothing.
 */
package com.quanolor.aioachat.ui.preview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import java.io.File
import java.net.HttpURLConnection
import java.util.regex.Pattern
import org.json.JSONObject

@SuppressLint("SetJavaScriptEnabled")
internal class PreviewHostWebView(
    context: Context,
    private val reportState: (PreviewWebState) -> Unit,
) : WebView(context) {
    /**
     * The token is the only path under /file/ that serves the file, and fileName supplies the
     * extension used for the MIME type and the page's query.
     */
    data class CurrentFile(
        val token: String,
        val file: File,
        val fileName: String,
    )

    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .addPathHandler("/file/") { path -> fileResponse(path) }
        .build()

    /**
     * Volatile because fileResponse runs on the WebView's request thread and the bridge runs on a
     * JavaScript thread, while show and release write it from the caller's thread.
     */
    @Volatile
    private var currentFile: CurrentFile? = null
    /**
     * Holds the token and name of the last show call, so repeating the same pair neither reloads
     * the page nor resets the state to Loading.
     */
    private var loadedRequest: Pair<String, String>? = null
    private var released = false

    init {
        // The page reaches content only through the asset loader, so file, content and network
        // access, DOM storage and caching are all switched off.
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.blockNetworkLoads = true
        settings.setSupportMultipleWindows(false)
        settings.javaScriptCanOpenWindowsAutomatically = false
        settings.domStorageEnabled = false
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        webChromeClient = object : WebChromeClient() {
            // Maps console levels to log priorities; returning true marks the message as handled,
            // and the source is cut at '?' so the query with the file name is not logged.
            override fun onConsoleMessage(message: ConsoleMessage): Boolean {
                val priority = when (message.messageLevel()) {
                    ConsoleMessage.MessageLevel.ERROR -> Log.ERROR
                    ConsoleMessage.MessageLevel.WARNING -> Log.WARN
                    else -> Log.INFO
                }
                Log.println(
                    priority,
                    "AioaPreview",
                    "${message.messageLevel()}: ${safeLog(message.message())} (${
                        safeLog(message.sourceId().substringBefore('?'))
                    }:${message.lineNumber()})",
                )
                return true
            }
        }
        webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                Log.w(
                    "AioaPreview",
                    "blocked: ${safeUrl(request.url)} (${error.errorCode}: ${safeLog(error.description.toString())})",
                )
                val preparedToken = currentFile?.token
                // Only a main-frame error whose URL contains the current token counts as a failed
                // load; errors on subresources, such as a blocked script, are only logged.
                if (request.isForMainFrame && preparedToken != null && request.url.toString().contains(preparedToken)) {
                    reportState(PreviewWebState.Failed("load"))
                }
            }

            override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                // Returning true keeps the app process alive after the renderer dies, and the
                // preview is reported as failed.
                reportState(PreviewWebState.Failed("load"))
                return true
            }

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                val response = assetLoader.shouldInterceptRequest(request.url)
                if (response == null) {
                    Log.w("AioaPreview", "blocked: ${safeUrl(request.url)}")
                    return forbiddenResponse()
                }
                return response
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true cancels navigation to any other host, so links inside the page
                // cannot leave the preview.
                return request.url.host != "appassets.androidplatform.net"
            }
        }
    }

    fun release() {
        if (released) return
        // The flag makes release safe to call twice, and clearing currentFile first means any file
        // request still in flight is answered with 403.
        released = true
        currentFile = null
        stopLoading()
        removeJavascriptInterface("AioaPreviewHost")
        destroy()
    }

    fun show(file: File, fileName: String, token: String) {
        val request = token to fileName
        if (released || loadedRequest == request) return
        loadedRequest = request
        currentFile = CurrentFile(token = token, file = file, fileName = fileName)
        reportState(PreviewWebState.Loading)
        // Re-registering under the same name gives the new page a bridge bound to the new token,
        // so postState drops messages carrying the old token.
        removeJavascriptInterface("AioaPreviewHost")
        addJavascriptInterface(PreviewMessageBridge(token), "AioaPreviewHost")
        val source = "https://appassets.androidplatform.net/file/$token"
        val url = Uri.parse("https://appassets.androidplatform.net/assets/preview/preview.html").buildUpon()
            .appendQueryParameter("src", source)
            .appendQueryParameter("name", fileName)
            .appendQueryParameter("ext", PreviewCategory.fileExtension(fileName))
            .appendQueryParameter("chrome", "mobile")
            .build()
            .toString()
        loadUrl(url)
    }

    /**
     * Runs on a JavaScript thread rather than the UI thread, so state changes go through
     * postState, and the captured token ties messages to one show call.
     */
    inner class PreviewMessageBridge(private val token: String) {
        @JavascriptInterface
        fun postMessage(raw: String) {
            val message = try {
                JSONObject(raw)
            } catch (e: Exception) {
                // Malformed JSON is dropped without logging or a state change.
                return
            }
            when (message.optString("type")) {
                "ready" -> {
                    Log.i("AioaPreview", "ready: ext=${PreviewCategory.fileExtension(currentFile?.fileName)}")
                    postState(PreviewWebState.Ready, token)
                }
                "error" -> {
                    val reason = message.optString("reason")
                    Log.w("AioaPreview", "error: ${safeLog(reason)}: ${safeLog(message.optString("message"))}")
                    // Only the "unsupported" and "corrupt" reasons become Failed; any other error
                    // reason is logged and leaves the state unchanged.
                    if (reason == "unsupported" || reason == "corrupt") {
                        postState(PreviewWebState.Failed(reason), token)
                    }
                }
                "log" -> {
                    // The level is matched case-insensitively, so "WARN" and "warning" both log at
                    // WARN, and unknown levels log at INFO.
                    val nativePriority = when (message.optString("level").lowercase()) {
                        "warn", "warning" -> Log.WARN
                        "error" -> Log.ERROR
                        else -> Log.INFO
                    }
                    Log.println(
                        nativePriority,
                        "AioaPreview",
                        "${safeLog(message.optString("level"))}: ${safeLog(message.optString("message"))}",
                    )
                }
            }
        }
    }

    private fun fileResponse(path: String): WebResourceResponse? {
        // The loader passes the path after /file/, for example "abc". Without a current file or
        // with a different token this returns null, which shouldInterceptRequest turns into a 403.
        val preparedFile = currentFile ?: return null
        if (path.removePrefix("/") != preparedFile.token) return null
        return try {
            val extension = PreviewCategory.fileExtension(preparedFile.fileName)
            // An extension with no known MIME type, or none at all, is served as
            // application/octet-stream.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
            WebResourceResponse(
                mimeType,
                null,
                HttpURLConnection.HTTP_OK,
                "OK",
                mapOf("Content-Length" to preparedFile.file.length().toString(), "Cache-Control" to "no-store"),
                preparedFile.file.inputStream(),
            )
        } catch (e: Exception) {
            // A read failure, such as a deleted file, also falls back to the 403 response.
            Log.w("AioaPreview", "file response failed: ${safeLog(e.message.orEmpty())}")
            null
        }
    }

    private fun forbiddenResponse(): WebResourceResponse {
        return WebResourceResponse(
            "text/plain",
            "utf-8",
            HttpURLConnection.HTTP_FORBIDDEN,
            "Forbidden",
            emptyMap(),
            "".byteInputStream(),
        )
    }

    // Only reports the state if the bridge still belongs to the page that is currently loaded.
    private fun postState(state: PreviewWebState, token: String) {
        post {
            // Runs on the UI thread, and drops the state if the view was released, a newer show
            // replaced the token, or the loaded URL no longer holds it.
            if (!released && currentFile?.token == token && url?.contains(token) == true) {
                reportState(state)
            }
        }
    }

    // Masks file paths and the current file token so they never show up in logs.
    private fun safeLog(value: String): String {
        // For example, "…/file/abc123?x" becomes "…/file/[file]?x", and the current token is then
        // replaced wherever else it appears.
        return Pattern.compile("/file/[^/?#\\s)]+").matcher(value).replaceAll("/file/[file]")
            .let { message ->
                val token = currentFile?.token ?: return@let message
                message.replace(token, "[file]")
            }
    }

    private fun safeUrl(uri: Uri): String {
        // The query and fragment are dropped before masking, so file names passed as query values
        // never reach the log.
        return safeLog(uri.toString().substringBefore('?').substringBefore('#'))
    }
}
