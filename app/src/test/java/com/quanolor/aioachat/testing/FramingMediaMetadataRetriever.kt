package com.quanolor.aioachat.testing

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** Robolectric's MediaMetadataRetriever has frames only for sources named beforehand: this one gives any video a frame, as a poster. */
@Implements(MediaMetadataRetriever::class)
class FramingMediaMetadataRetriever : ShadowMediaMetadataRetriever() {
    @Implementation
    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888)
}
