package com.quanolor.aioachat.testing

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.net.URLConnection
import org.robolectric.Robolectric

/** A document provider as the system picker hands its results out: content://picked/PATH, with a display name and type. */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    /**
     * The type is guessed from the file name's extension; an extension it does not know gives
     * null.
     */
    override fun getType(uri: Uri): String? = URLConnection.guessContentTypeFromName(uri.lastPathSegment)
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf("_display_name")).apply { addRow(arrayOf(uri.lastPathSegment)) }
    /**
     * The mode is ignored, so every file is opened read-only.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /**
         * Must run before a picked URI is resolved, so that the resolver can find the authority.
         */
        fun register() = Robolectric.setupContentProvider(PickedFiles::class.java, "picked")
        /**
         * absolutePath begins with a slash, so it becomes the URI's path directly.
         */
        fun uri(file: File): Uri = Uri.parse("content://picked" + file.absolutePath)
    }
}
