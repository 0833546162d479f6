// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), which no registry here serves.
// Only the member the app calls: it keeps the image's file for the text recognizer stand-in.
package com.google.mlkit.vision.common

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

class InputImage private constructor(val file: File) {
    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, uri: Uri): InputImage {
            val file = File(uri.path.orEmpty())
            if (!file.canRead()) throw IOException("Cannot read image $uri")
            return InputImage(file)
        }
    }
}
