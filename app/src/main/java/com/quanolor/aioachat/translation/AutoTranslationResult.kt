/*
 * Lists the states a translated message can be in; the engine itself returns only Success,
 * SameLanguage, Unsupported and Failure.
 */
package com.quanolor.aioachat.translation

sealed interface AutoTranslationResult {
    data object Disabled : AutoTranslationResult
    data object Loading : AutoTranslationResult
    data class Success(val text: String) : AutoTranslationResult
    data object SameLanguage : AutoTranslationResult
    data object Unsupported : AutoTranslationResult
    data class Failure(val error: Throwable) : AutoTranslationResult
}
