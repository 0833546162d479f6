/*
 * Shows a file preview in a full-screen dialog and handles saving it to a location the user picks.
 * FilePreviewHost swaps the caller's saveToPhone callback for one that opens the system
 * create-document picker. When the picker returns, it copies the local file to the chosen Uri on
 * the IO dispatcher and reports the result with a toast. openFileExternally gets a Uri for the
 * local file from MediaFileProvider and hands it to another app through an ACTION_VIEW intent.
 */
package com.quanolor.aioachat.ui.preview

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.quanolor.aioachat.R
import com.quanolor.aioachat.ui.media.MediaFileProvider
import java.io.File
import java.io.FileInputStream
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun FilePreviewHost(
    item: FilePreviewItem,
    actions: FilePreviewActions,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val savedMessage = context.getString(R.string.s_saved_cdfab96f)
    val saveFailedMessage = context.getString(R.string.s_couldn_t_save_40525a73)
    // The type is guessed from the extension, so "notes.txt" gives text/plain; an unknown
    // extension falls back to application/octet-stream.
    val mimeType = URLConnection.guessContentTypeFromName(item.fileName) ?: "application/octet-stream"
    // ACTION_CREATE_DOCUMENT lands the local copy wherever the user chooses.
    val saveResult = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument(mimeType)) { uri ->
        val source = item.localPath
        // A null uri means the picker was cancelled, and a null localPath means there are no bytes
        // to copy; either way nothing is written and no toast is shown.
        if (uri == null || source == null) return@rememberLauncherForActivityResult
        scope.launch {
            val ok = withContext(Dispatchers.IO) { saveFile(context, uri, source) }
            // This runs after withContext returns, back on the scope's dispatcher rather than on
            // IO.
            Toast.makeText(context, if (ok) savedMessage else saveFailedMessage, Toast.LENGTH_SHORT).show()
        }
    }
    Dialog(
        onDismissRequest = onBack,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    ) {
        FilePreviewScreen(
            item = item,
            actions = actions.copy(saveToPhone = { saveResult.launch(item.fileName) }),
            onBack = onBack,
        )
    }
}

/**
 * Returns true only if the destination stream opened and the copy finished; any exception, such as
 * a missing source file, becomes false.
 */
private fun saveFile(context: android.content.Context, destination: Uri, sourcePath: String): Boolean = runCatching {
    context.contentResolver.openOutputStream(destination)?.use { output ->
        FileInputStream(File(sourcePath)).use { input -> input.copyTo(output) }
    } ?: error("unable to open destination")
}.isSuccess

/** Opens a local file with whatever app on the device handles it. */
fun openFileExternally(context: android.content.Context, localPath: String, fileName: String) {
    val uri = MediaFileProvider.uriFor(context, localPath)
    if (uri == null) {
        Toast.makeText(context, R.string.media_file_unreadable, Toast.LENGTH_SHORT).show()
        return
    }
    val mimeType = URLConnection.guessContentTypeFromName(fileName) ?: "*/*"
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, mimeType)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // startActivity throws when no installed app can handle the intent; that failure becomes a
    // toast instead of a crash.
    runCatching { context.startActivity(intent) }
        .onFailure { Toast.makeText(context, R.string.media_no_app, Toast.LENGTH_SHORT).show() }
}
