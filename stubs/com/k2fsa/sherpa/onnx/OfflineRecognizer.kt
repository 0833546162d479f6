// Stand-in for sherpa-onnx's offline recognizer (com.k2fsa.sherpa.onnx), which no registry here serves.
// Only the members the app calls. Its native engine cannot run on this host: the constructor
// opens the model and tokens assets, fails naming a missing one, and otherwise fails saying so.
package com.k2fsa.sherpa.onnx

import android.content.res.AssetManager
import java.io.IOException

data class OfflineSenseVoiceModelConfig(val model: String, val language: String, val useInverseTextNormalization: Boolean)

data class OfflineModelConfig(
    val senseVoice: OfflineSenseVoiceModelConfig,
    val tokens: String,
    val numThreads: Int,
    val debug: Boolean,
    val provider: String,
)

data class OfflineRecognizerConfig(val modelConfig: OfflineModelConfig)

class OfflineRecognitionResult(val text: String)

class OfflineStream {
    fun acceptWaveform(samples: FloatArray, sampleRate: Int): Unit = unavailable()
    fun release() {}
}

class OfflineRecognizer(assets: AssetManager?, config: OfflineRecognizerConfig) {
    init {
        for (name in listOf(config.modelConfig.senseVoice.model, config.modelConfig.tokens)) {
            try {
                assets?.open(name)?.close()
            } catch (error: IOException) {
                throw IllegalStateException("Missing recognition asset: $name", error)
            }
        }
        unavailable()
    }

    fun createStream(): OfflineStream = unavailable()
    fun decode(stream: OfflineStream): Unit = unavailable()
    fun getResult(stream: OfflineStream): OfflineRecognitionResult = unavailable()
    fun release() {}
}

private fun unavailable(): Nothing = throw IllegalStateException("The sherpa-onnx speech engine cannot run on this host")
