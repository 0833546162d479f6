/*
 * Maps a file path to a content URI through androidx FileProvider, under the authority made of the
 * package name plus ".files", and returns null whenever that cannot be done.
 */
package com.quanolor.aioachat.ui.media;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FailureResult;

public final class MediaFileProvider {
    public static final int $stable = 0;
    public static final MediaFileProvider INSTANCE = new MediaFileProvider();

    private MediaFileProvider() {
    }

    public final Uri uriFor(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(path, "path");
        Object result;
        try {
            // The canonical path resolves ".." and symbolic links before the checks and the
            // FileProvider lookup.
            File canonicalFile = new File(path).getCanonicalFile();
            boolean isFile = canonicalFile.isFile();
            // Directories, missing files and unreadable files are rejected here, and the thrown
            // exception is caught below like any other failure.
            if (!isFile || !canonicalFile.canRead()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            result = FileProvider.getUriForFile(context, context.getPackageName() + ".files", canonicalFile);
        } catch (Throwable th) {
            result = new FailureResult(th);
        }
        // Any failure (missing, unreadable or unshared file) yields no URI.
        if (result instanceof FailureResult) {
            return null;
        }
        return (Uri) result;
    }
}
