package com.quanolor.aioachat.ui.media

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object MediaFileProvider {
    fun uriFor(context: Context, path: String): Uri? = runCatching {
        // Canonicalizing resolves relative parts and symbolic links before the checks, so the
        // checked file is the one that gets shared.
        val canonicalFile = File(path).canonicalFile
        // Directories, missing files and unreadable files are rejected before any URI is built.
        require(canonicalFile.isFile && canonicalFile.canRead())
        // The authority is the package name plus ".files". getUriForFile throws when the file
        // lies outside the provider's configured paths, and that ends in null below.
        FileProvider.getUriForFile(context, context.packageName + ".files", canonicalFile)
    }.getOrNull() // Any failure (missing, unreadable or unshared file) yields no URI.
}
