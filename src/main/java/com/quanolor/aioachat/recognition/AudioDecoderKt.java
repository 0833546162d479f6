/*
 * Decodes the first audio track of a media file into mono float samples using MediaExtractor and
 * MediaCodec. decodeAudio feeds compressed samples into the decoder and drains PCM output in one
 * polling loop. It averages each frame's channels into a value clamped to [-1, 1] and joins the
 * per-buffer arrays into one array for DecodedAudio. Recordings over ten minutes, judged by
 * metadata or by decoded length, and a decoder that stays idle too long raise exceptions. The
 * codec and the extractor are released on success and on failure.
 */
package com.quanolor.aioachat.recognition;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CancellationChecker;
import unnamed.Continuation;
import unnamed.IntIterator;
import unnamed.IntProgressionIterator;
import unnamed.MathUtil;
import unnamed.SampleRange;
import unnamed.Strings;

public final class AudioDecoderKt {
    public static final Object decodeAudio(String path, Continuation continuation) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaCodec mediaCodec = null;
        DecodedAudio decodedAudio;
        try {
            mediaExtractor.setDataSource(path);
            // Scans tracks in index order and keeps the first one whose MIME type starts with
            // audio/, skipping any earlier video or data tracks.
            SampleRange indices = MathUtil.range(0, mediaExtractor.getTrackCount());
            final Iterator iterator = indices.iterator();

            Integer trackIndex = null;
            while (((IntProgressionIterator) iterator).hasNext) {
                Object next = ((IntIterator) iterator).next();
                String string = mediaExtractor.getTrackFormat(((Number) next).intValue()).getString("mime");
                if (string != null && Strings.startsWith(string, "audio/", false)) {
                    trackIndex = (Integer) next;
                    break;
                }
            }
            if (trackIndex == null) {
                throw new IllegalStateException("文件中没有音频");
            }
            int intValue = trackIndex.intValue();
            mediaExtractor.selectTrack(intValue);
            MediaFormat trackFormat = mediaExtractor.getTrackFormat(intValue);
            // Recordings longer than ten minutes are rejected.
            if (trackFormat.containsKey("durationUs") && trackFormat.getLong("durationUs") > 600000000L) {
                throw new IllegalArgumentException("暂不支持超过 10 分钟的录音");
            }
            String mimeType = trackFormat.getString("mime");
            mediaCodec = MediaCodec.createDecoderByType(mimeType);
            mediaCodec.configure(trackFormat, null, null, 0);
            mediaCodec.start();
            // These track values are only a starting point: an output-format change replaces them,
            // and the rate the decoder reports is the one stored in the result.
            int sampleRate = trackFormat.getInteger("sample-rate");
            int channelCount = trackFormat.getInteger("channel-count");
            List chunks = new ArrayList();
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int idleCount = 0;
            int totalFrames = 0;
            boolean isFloat = false;
            boolean outputDone = false;
            while (!outputDone) {
                CancellationChecker.ensureActive(continuation.getContext());
                if (!inputDone) {
                    // Both dequeue calls wait up to 10000 microseconds, so each pass blocks for at
                    // most about 20 ms.
                    int inputIndex = mediaCodec.dequeueInputBuffer(10000L);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputIndex);
                        inputBuffer.getClass();
                        int readSampleData = mediaExtractor.readSampleData(inputBuffer, 0);
                        if (readSampleData < 0) {
                            // Flag 4 is BUFFER_FLAG_END_OF_STREAM. This empty buffer marks the end
                            // of input, and the decoder later sets the same flag on its last
                            // output buffer, which ends the loop.
                            mediaCodec.queueInputBuffer(inputIndex, 0, 0, 0L, 4);
                            inputDone = true;
                        } else {
                            mediaCodec.queueInputBuffer(inputIndex, 0, readSampleData, mediaExtractor.getSampleTime(), 0);
                            mediaExtractor.advance();
                        }
                    }
                }
                int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 10000L);
                // -2 is INFO_OUTPUT_FORMAT_CHANGED, and pcm-encoding 4 is ENCODING_PCM_FLOAT;
                // until that change arrives, output is read as 16-bit shorts.
                if (outputIndex == -2) {
                    MediaFormat outputFormat = mediaCodec.getOutputFormat();
                    sampleRate = outputFormat.getInteger("sample-rate");
                    channelCount = outputFormat.getInteger("channel-count");
                    isFloat = outputFormat.containsKey("pcm-encoding") && outputFormat.getInteger("pcm-encoding") == 4;
                } else if (outputIndex >= 0) {
                    ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputIndex);
                    outputBuffer.getClass();
                    ByteBuffer buffer = outputBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    buffer.position(bufferInfo.offset);
                    buffer.limit(bufferInfo.offset + bufferInfo.size);
                    // For example, 4096 bytes of 16-bit stereo give 2048 samples and 1024 frames;
                    // samples are interleaved, so each frame reads channelCount values in a row.
                    int sampleCount = bufferInfo.size / (isFloat ? 4 : 2);
                    int frameCount = sampleCount / channelCount;
                    float[] frames = new float[frameCount];
                    // Mix all channels down to mono.
                    for (int frame = 0; frame < frameCount; frame++) {
                        float f = 0.0f;
                        for (int channel = 0; channel < channelCount; channel++) {
                            // Shorts are scaled by 1/32768, so 16384 becomes 0.5 and -32768
                            // becomes -1.0.
                            f += isFloat ? buffer.getFloat() : buffer.getShort() / 32768.0f;
                        }
                        frames[frame] = MathUtil.clamp(f / channelCount, -1.0f, 1.0f);
                    }
                    totalFrames += frameCount;
                    // The 600L factor makes the product long; at 44100 Hz the cap is 26460000
                    // frames.
                    if (totalFrames > sampleRate * 600L) {
                        throw new IllegalArgumentException("暂不支持超过 10 分钟的录音");
                    }
                    chunks.add(frames);
                    // The end-of-stream flag is read after this buffer's samples are stored, so
                    // the audio in the last buffer is kept.
                    outputDone = (bufferInfo.flags & 4) != 0;
                    mediaCodec.releaseOutputBuffer(outputIndex, false);
                    idleCount = 0;
                } else {
                    // Only passes that return neither a buffer nor a format change count here, so
                    // 3000 such passes in a row, each waiting up to 10 ms for output, end
                    // decoding.
                    idleCount++;
                    if (idleCount >= 3000) {
                        throw new IllegalStateException("音频解码超时");
                    }
                }
            }
            float[] samples = new float[totalFrames];
            Iterator chunkIterator = chunks.iterator();
            int offset = 0;
            while (chunkIterator.hasNext()) {
                float[] chunk = (float[]) chunkIterator.next();
                System.arraycopy(chunk, 0, samples, offset, chunk.length);
                offset += chunk.length;
            }
            decodedAudio = new DecodedAudio(samples, sampleRate);
        } catch (Throwable th) {
            if (mediaCodec != null) {
                mediaCodec.release();
            }
            mediaExtractor.release();
            throw rethrow(th);
        }
        mediaCodec.release();
        mediaExtractor.release();
        return decodedAudio;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable leaves as is; the RuntimeException return
        // type lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
