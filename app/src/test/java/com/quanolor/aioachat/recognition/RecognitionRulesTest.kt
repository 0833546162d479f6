package com.quanolor.aioachat.recognition

import android.media.MediaFormat
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/** The rules voice transcription rests on: 30 s segments cut at a quiet window, and the ten-minute limit. */
@RunWith(RobolectricTestRunner::class)
class RecognitionRulesTest {
    @Test
    fun segmentsCoverAllSamplesCutAtTheQuietestWindowOfTheLastFiveSeconds() {
        // 100 Hz: 20 ms windows of 2 samples, segments of at most 3000, cuts searched in the last 500.
        val samples = FloatArray(7000) { 0.5f }
        samples.fill(0f, 2700, 2702)
        samples.fill(0.1f, 2100, 2102) // quieter than speech, but earlier than the last five seconds
        val segments = voiceSegments(samples, 100)
        assertEquals(2700, segments.first().last + 1)
        assertTrue(segments.all { it.count() <= 3000 })
        assertEquals((0 until 7000).toList(), segments.flatten())
    }

    @Test
    fun recordingsOverTenMinutesAreRejected() {
        val path = "/voice/long.pcm"
        val format = MediaFormat.createAudioFormat("audio/raw", 16_000, 1).apply { setLong(MediaFormat.KEY_DURATION, 601_000_000L) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, ByteArray(32))
        assertThrows(IllegalArgumentException::class.java) { runBlocking { decodeAudio(path) } }
    }
}
