/*
 * Decodes the first audio track of a file into mono float samples in [-1, 1] and returns them with
 * their sample rate. MediaExtractor reads compressed samples, and MediaCodec decodes them. One
 * loop alternates between feeding an input buffer and draining an output buffer until a buffer
 * flagged end of stream comes out. Each output buffer is mixed to mono and kept as a chunk, and
 * the chunks are joined at the end. A format change updates the sample rate, channel count and
 * sample type before later buffers are read, and the finally block releases both media objects on
 * every exit.
 */
package com.quanolor.aioachat.recognition

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import java.nio.ByteOrder

/**
 * Throws IllegalStateException when the file has no audio track or output stalls, and
 * IllegalArgumentException when the recording is too long.
 */
internal suspend fun decodeAudio(path: String): DecodedAudio {
    val extractor = MediaExtractor()
    var codec: MediaCodec? = null
    try {
        extractor.setDataSource(path)
        // Takes the lowest-index track whose MIME starts with audio/; a track without a MIME key
        // is skipped.
        val trackIndex = (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
        } ?: throw IllegalStateException("文件中没有音频")
        extractor.selectTrack(trackIndex)
        val trackFormat = extractor.getTrackFormat(trackIndex)
        // Recordings longer than ten minutes are rejected.
        if (trackFormat.containsKey(MediaFormat.KEY_DURATION) && trackFormat.getLong(MediaFormat.KEY_DURATION) > 600_000_000L) {
            throw IllegalArgumentException("暂不支持超过 10 分钟的录音")
        }
        // The MIME is present here because the track search above only accepts tracks that have
        // one.
        val decoder = MediaCodec.createDecoderByType(trackFormat.getString(MediaFormat.KEY_MIME)!!)
        codec = decoder
        decoder.configure(trackFormat, null, null, 0)
        decoder.start()
        // Starting values come from the track; an output format change can replace them before any
        // samples are read.
        var sampleRate = trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        var channelCount = trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        val chunks = mutableListOf<FloatArray>()
        val info = MediaCodec.BufferInfo()
        var inputDone = false
        var outputDone = false
        // Counts consecutive output polls that produced neither a buffer nor a format change; each
        // output buffer resets it.
        var idleCount = 0
        var totalFrames = 0
        // Starts false, so buffers that arrive before any format change are read as 16-bit.
        var isFloat = false
        while (!outputDone) {
            // Throws if the coroutine was cancelled; the finally below still releases both.
            currentCoroutineContext().ensureActive()
            if (!inputDone) {
                // Waits at most 10 ms for a free input buffer.
                val inputIndex = decoder.dequeueInputBuffer(10_000L)
                if (inputIndex >= 0) {
                    val read = extractor.readSampleData(decoder.getInputBuffer(inputIndex)!!, 0)
                    if (read < 0) {
                        // An empty end-of-stream buffer tells the decoder that input is finished.
                        decoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        // The sample goes in with its presentation time, and the extractor
                        // advances only after the sample has been handed over.
                        decoder.queueInputBuffer(inputIndex, 0, read, extractor.sampleTime, 0)
                        extractor.advance()
                    }
                }
            }
            val outputIndex = decoder.dequeueOutputBuffer(info, 10_000L)
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // pcm-encoding 4 is float PCM; anything else is read as 16-bit.
                val format = decoder.outputFormat
                sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                isFloat = format.containsKey(MediaFormat.KEY_PCM_ENCODING) && format.getInteger(MediaFormat.KEY_PCM_ENCODING) == 4
            } else if (outputIndex >= 0) {
                val buffer = decoder.getOutputBuffer(outputIndex)!!.order(ByteOrder.LITTLE_ENDIAN)
                buffer.position(info.offset)
                buffer.limit(info.offset + info.size)
                // Integer division drops any partial frame. Example: 4096 bytes of 16-bit stereo
                // give 4096 / 2 / 2 = 1024 frames.
                val frameCount = info.size / (if (isFloat) 4 else 2) / channelCount
                // Mix all channels down to mono; dividing by 32768 maps 16-bit samples into [-1, 1).
                val frames = FloatArray(frameCount) {
                    var sum = 0f
                    repeat(channelCount) { sum += if (isFloat) buffer.getFloat() else buffer.getShort() / 32768f }
                    (sum / channelCount).coerceIn(-1f, 1f)
                }
                // At 44100 Hz the limit below is 26,460,000 frames.
                totalFrames += frameCount
                // Covers files without a duration header; the long literal avoids int overflow.
                if (totalFrames > sampleRate * 600L) throw IllegalArgumentException("暂不支持超过 10 分钟的录音")
                chunks.add(frames)
                // The buffer carrying the end-of-stream flag still has its samples kept before the
                // loop ends.
                outputDone = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                // The buffer goes back to the codec only after frames has copied its samples,
                // because the codec may reuse that memory.
                decoder.releaseOutputBuffer(outputIndex, false)
                idleCount = 0
            } else if (++idleCount >= 3000) {
                throw IllegalStateException("音频解码超时")
            }
        }
        // totalFrames equals the summed chunk lengths, so the copies fill the array exactly.
        val samples = FloatArray(totalFrames)
        var offset = 0
        for (chunk in chunks) {
            chunk.copyInto(samples, offset)
            offset += chunk.size
        }
        // The returned rate is the last one seen, from the track or from the latest format change.
        return DecodedAudio(samples, sampleRate)
    } finally {
        // codec stays null until the decoder is created, so a failure before that point releases
        // only the extractor.
        codec?.release()
        extractor.release()
    }
}
