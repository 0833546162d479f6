/*
 * Copies each picked URI into the caller's staged list, and for a video also writes a JPEG poster
 * from its frame at time zero into the cache directory.
 */
package com.quanolor.aioachat.ui.moments

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.quanolor.aioachat.R
import java.io.File
import java.io.FileOutputStream

internal suspend fun MomentsViewModel.importMediaBlock(uris: List<Uri>, video: Boolean, context: Context, staged: MutableList<File>) {
    // The poster step reads staged.first(), so the copied video must be the list's first entry.
    uris.forEach { staged += copyMomentUri(context, it, if (video) "moment-video" else "moment") }
    if (video) {
        // Extract the first frame of the staged video as a JPEG poster
        val poster = File.createTempFile("moment-poster-", ".jpg", context.cacheDir)
        // The poster is listed before extraction, so it stays tracked even if reading the frame
        // throws.
        staged.add(poster)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(staged.first().absolutePath)
            val frame = retriever.getFrameAtTime(0L)
            // A null frame throws IllegalArgumentException with the localized failure message.
            require(frame != null) { context.getString(R.string.moments_video_poster_read_failed) }
            try {
                FileOutputStream(poster).use { stream ->
                    check(frame.compress(Bitmap.CompressFormat.JPEG, 85, stream)) { context.getString(R.string.moments_video_poster_read_failed) }
                }
            } finally {
                // The bitmap is freed whether or not compression succeeded.
                frame.recycle()
            }
        } finally {
            // The outer finally releases the retriever on every path.
            retriever.release()
        }
    }
}
