/*
 * Shows a translation of a text line, or a failure note with a retry button, through a Compose
 * composable. One engine is remembered across recompositions and closed when the composable
 * leaves. The result state resets whenever the text or language changes. The first effect then
 * fills that state from translateIfNeeded, and a second effect calls retry each time the state
 * becomes Loading.
 */
package com.quanolor.aioachat.ui.translation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quanolor.aioachat.R
import com.quanolor.aioachat.translation.AutoTranslationEngine
import com.quanolor.aioachat.translation.AutoTranslationResult
import com.quanolor.aioachat.translation.TranslationLanguage

@Composable
fun AutoTranslationLine(text: String, languageTag: String, modifier: Modifier = Modifier) {
    // An unrecognized tag renders nothing and starts no effects.
    val targetLanguage = TranslationLanguage.fromTag(languageTag) ?: return
    val engine = remember { AutoTranslationEngine() }
    // Keyed on text and language, so a result for earlier input is discarded.
    var result by remember(text, languageTag) { mutableStateOf<AutoTranslationResult?>(null) }

    DisposableEffect(engine) {
        onDispose { engine.close() }
    }

    LaunchedEffect(text, languageTag) {
        result = engine.translateIfNeeded(text, targetLanguage)
    }

    // The retry button resets the result to Loading, which starts a new attempt here.
    LaunchedEffect(result) {
        if (result is AutoTranslationResult.Loading) {
            result = engine.retry(text, targetLanguage)
        }
    }

    // Blank or unchanged output is hidden, so "OK" translated to "OK" shows no line.
    val translatedText = (result as? AutoTranslationResult.Success)?.text
        ?.takeIf { !it.isBlank() && it != text }
    // Any other state, including null and Loading, renders nothing.
    if (translatedText != null) {
        Text(translatedText, modifier)
    } else if (result is AutoTranslationResult.Failure) {
        val failure = result as AutoTranslationResult.Failure
        Row(modifier = modifier) {
            Text(
                stringResource(
                    R.string.s_translation_incomplete_cfd183c5,
                    failure.error.message ?: ""
                )
            )
            Spacer(Modifier.width(8.dp))
            TextButton(onClick = { result = AutoTranslationResult.Loading }) {
                Text(stringResource(R.string.s_retry_translation_979b0db3))
            }
        }
    }
}
