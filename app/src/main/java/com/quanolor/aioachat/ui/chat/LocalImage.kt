/*
 * Decodes image files at a reduced power-of-two scale and hands them to Compose, reloading
 * whenever the path, size limit or extra key changes.
 */
package com.quanolor.aioachat.ui.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap

internal fun decodeSampledBitmap(path: String, maxSize: Int): Bitmap? {
    return try {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sampleSize = 1
        // Doubles the sample factor until both sides fit, e.g. 3000x2000 with maxSize 720 goes 1,
        // 2, 4, 8, giving 375x250.
        while (bounds.outWidth / sampleSize > maxSize || bounds.outHeight / sampleSize > maxSize) {
            sampleSize *= 2
        }
        BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
    } catch (e: Exception) {
        null
    }
}

@Composable
fun rememberLocalBitmap(path: String?, maxDimensionPx: Int = 720, key: Any? = null): ImageBitmap? {
    val bitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    LaunchedEffect(path, maxDimensionPx, key) {
        // Cleared first so the old image is not shown while a new path loads.
        bitmap.value = null
        if (!path.isNullOrEmpty()) {
            bitmap.value = LocalImageCache.load(path, maxDimensionPx)
        }
    }
    return bitmap.value
}
