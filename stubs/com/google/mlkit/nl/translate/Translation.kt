// Stand-in for ML Kit's on-device translation (com.google.mlkit:translate), which no registry here serves.
// Only the members the app calls. No translation model exists on this host and none can be
// downloaded, so both tasks of a translator fail; it never makes up a translation.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.model.DownloadConditions
import java.util.Locale

object TranslateLanguage {
    // ML Kit's codes of the languages it translates: BCP-47 primary subtags.
    private val codes = ("af ar be bg bn ca cs cy da de el en eo es et fa fi fr ga gl gu he hi hr ht hu id is it ja " +
        "ka kn ko lt lv mk mr ms mt nl no pl pt ro ru sk sl sq sv sw ta te th tl tr uk ur vi zh").split(' ').toSet()

    @JvmStatic
    fun fromLanguageTag(tag: String): String? = Locale.forLanguageTag(tag).language.takeIf { it in codes }
}

class TranslatorOptions private constructor(val sourceLanguage: String, val targetLanguage: String) {
    class Builder {
        private var source = ""
        private var target = ""
        fun setSourceLanguage(language: String): Builder = apply { source = language }
        fun setTargetLanguage(language: String): Builder = apply { target = language }
        fun build(): TranslatorOptions = TranslatorOptions(source, target)
    }
}

interface Translator : AutoCloseable {
    fun downloadModelIfNeeded(conditions: DownloadConditions): Task<Void>
    fun translate(text: String): Task<String>
    override fun close()
}

object Translation {
    @JvmStatic
    fun getClient(options: TranslatorOptions): Translator = object : Translator {
        private fun unavailable() = IllegalStateException(
            "No ${options.sourceLanguage}→${options.targetLanguage} translation model can be downloaded or run on this host",
        )
        override fun downloadModelIfNeeded(conditions: DownloadConditions): Task<Void> = Tasks.forException(unavailable())
        override fun translate(text: String): Task<String> = Tasks.forException(unavailable())
        override fun close() {}
    }
}
