/*
 * Lists eight translation languages, each with a lowercase tag and a label string resource, and
 * maps a tag back to a language. fromTag lowercases with Locale.ROOT, so "EN-us" gives English;
 * null, an unknown code or an empty string gives null.
 */
package com.quanolor.aioachat.translation

import androidx.annotation.StringRes
import com.quanolor.aioachat.R
import java.util.Locale

enum class TranslationLanguage(val tag: String, @StringRes val labelRes: Int) {
    Chinese("zh", R.string.translation_language_zh),
    English("en", R.string.translation_language_en),
    Japanese("ja", R.string.translation_language_ja),
    Korean("ko", R.string.translation_language_ko),
    Spanish("es", R.string.translation_language_es),
    French("fr", R.string.translation_language_fr),
    German("de", R.string.translation_language_de),
    Russian("ru", R.string.translation_language_ru);

    companion object {
        // Matches only the primary language subtag, e.g. "zh-CN" resolves to Chinese.
        fun fromTag(tag: String?): TranslationLanguage? {
            // These branches are separate from the constructor tags, so adding a language needs
            // both a new entry and a new branch.
            return when (tag?.lowercase(Locale.ROOT)?.substringBefore('-')) {
                "de" -> German
                "en" -> English
                "es" -> Spanish
                "fr" -> French
                "ja" -> Japanese
                "ko" -> Korean
                "ru" -> Russian
                "zh" -> Chinese
                else -> null
            }
        }
    }
}
