package com.quanolor.aioachat.testing

import android.media.MediaRecorder
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

/** Robolectric's MediaRecorder writes nothing: this one leaves [RECORDED] in the output file when stopped, as a recording. */
@Implements(MediaRecorder::class)
class RecordingMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        super.stop()
        File(outputPath).writeBytes(RECORDED)
    }

    companion object {
        val RECORDED = byteArrayOf(0, 0, 0, 24, 102, 116, 121, 112)
    }
}
