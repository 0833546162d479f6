/*
 * Turns an image file or an audio file into text on the device, using ML Kit's Chinese text
 * recognizer for images and a sherpa-onnx SenseVoice model for audio. Each call builds its own
 * recognizer and frees it before returning. Voice calls are serialized by a mutex and recognize
 * the audio segment by segment.
 */
package com.quanolor.aioachat.recognition

import android.content.Context
import android.net.Uri
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.k2fsa.sherpa.onnx.OfflineModelConfig
import com.k2fsa.sherpa.onnx.OfflineRecognizer
import com.k2fsa.sherpa.onnx.OfflineRecognizerConfig
import com.k2fsa.sherpa.onnx.OfflineSenseVoiceModelConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object LocalRecognition {
    // Only one voice recognition runs at a time.
    private val voiceMutex = Mutex()

    /**
     * The ML Kit task callbacks are bridged into a suspension. The isActive checks keep a
     * cancelled coroutine from being resumed, and the complete listener closes the recognizer
     * after either success or failure.
     */
    suspend fun imageText(context: Context, path: String): String = withContext(Dispatchers.IO) {
        val recognizer = TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
        val image = InputImage.fromFilePath(context, Uri.fromFile(File(path)))
        suspendCancellableCoroutine { continuation ->
            recognizer.process(image)
                .addOnSuccessListener { if (continuation.isActive) continuation.resume(it.text) }
                .addOnFailureListener { if (continuation.isActive) continuation.resumeWithException(it) }
                .addOnCompleteListener { recognizer.close() }
        }
    }

    suspend fun voiceText(context: Context, path: String): String = withContext(Dispatchers.Default) {
        // Decoding happens inside the lock and before the recognizer exists, so a failed decode
        // throws with nothing yet to release.
        voiceMutex.withLock {
            val audio = decodeAudio(path)
            // The model and token paths are resolved against the app's assets, which are handed to
            // the recognizer for loading.
            val recognizer = OfflineRecognizer(
                assets = context.assets,
                config = OfflineRecognizerConfig(
                    modelConfig = OfflineModelConfig(
                        senseVoice = OfflineSenseVoiceModelConfig(
                            model = "recognition/sensevoice.int8.onnx",
                            language = "auto",
                            useInverseTextNormalization = true,
                        ),
                        tokens = "recognition/sensevoice-tokens.txt",
                        numThreads = 2,
                        debug = false,
                        provider = "cpu",
                    ),
                ),
            )
            try {
                // ensureActive lets cancellation stop the work between segments, and the finally
                // blocks still release the stream and the recognizer. Blank results are dropped,
                // so having no segments, or only empty text, yields an empty string.
                voiceSegments(audio.samples, audio.sampleRate).mapNotNull { segment ->
                    currentCoroutineContext().ensureActive()
                    val stream = recognizer.createStream()
                    try {
                        // Segment bounds are inclusive, so a segment with first 100 and last 199
                        // copies 100 samples through the exclusive end last + 1.
                        stream.acceptWaveform(
                            audio.samples.copyOfRange(segment.first, segment.last + 1),
                            audio.sampleRate,
                        )
                        recognizer.decode(stream)
                        // Strip special tokens of the form <|...|>
                        recognizer.getResult(stream).text
                            .replace(Regex("<\\|[^>]+\\|>"), "")
                            .trim()
                            .takeIf(String::isNotEmpty)
                    } finally {
                        stream.release()
                    }
                }.joinToString("\n")
            } finally {
                recognizer.release()
            }
        }
    }
}
