// Stand-in for ML Kit's language identification (com.google.mlkit:language-id), which no registry here serves.
// Only the members the app calls. It identifies for real with the n-gram profiles of
// com.optimaize.languagedetector, off the main thread.
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.optimaize.langdetect.LanguageDetectorBuilder
import com.optimaize.langdetect.ngram.NgramExtractors
import com.optimaize.langdetect.profiles.LanguageProfileReader
import com.optimaize.langdetect.text.CommonTextObjectFactories
import kotlin.concurrent.thread

interface LanguageIdentifier : AutoCloseable {
    fun identifyLanguage(text: String): Task<String>
    override fun close()
}

object LanguageIdentification {
    private val detector by lazy {
        LanguageDetectorBuilder.create(NgramExtractors.standard())
            .withProfiles(LanguageProfileReader().readAllBuiltIn())
            .build()
    }

    @JvmStatic
    fun getClient(): LanguageIdentifier = object : LanguageIdentifier {
        // The most likely language at a confidence of 0.5 or more, as its primary subtag
        // ("zh-CN" gives "zh"); "und" when none is that likely, as ML Kit answers.
        override fun identifyLanguage(text: String): Task<String> {
            val result = TaskCompletionSource<String>()
            thread(isDaemon = true) {
                try {
                    val textObject = CommonTextObjectFactories.forDetectingShortCleanText().forText(text)
                    val top = detector.getProbabilities(textObject).firstOrNull()?.takeIf { it.probability >= 0.5 }
                    result.setResult(top?.locale?.language ?: "und")
                } catch (error: Exception) {
                    result.setException(error)
                }
            }
            return result.task
        }

        override fun close() {}
    }
}
