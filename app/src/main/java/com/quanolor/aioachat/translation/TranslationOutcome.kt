/*
 * Result of a translation: either the translated text, or a message for the user with the optional
 * underlying error.
 */
package com.quanolor.aioachat.translation

internal sealed interface TranslationOutcome {
    data class Success(val text: String) : TranslationOutcome
    data class Failure(
        val message: String,
        val cause: Throwable? = null,
    ) : TranslationOutcome
}
