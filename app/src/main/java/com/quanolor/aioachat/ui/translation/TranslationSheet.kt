/*
 * Shows a modal bottom sheet that translates a given text on the device and lets the user switch
 * the source and target languages. Two translators are created once and closed when the sheet
 * leaves composition. One effect, keyed on the text, both languages and a retry counter, clears
 * the old result and produces a new one. A chosen source goes to the fixed-language translator;
 * automatic detection (null source) goes to the auto engine. The body shows a result first, then a
 * same-language or unsupported notice, and otherwise a spinner.
 */
package com.quanolor.aioachat.ui.translation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.quanolor.aioachat.R
import com.quanolor.aioachat.translation.AutoTranslationEngine
import com.quanolor.aioachat.translation.AutoTranslationResult
import com.quanolor.aioachat.translation.OnDeviceTranslator
import com.quanolor.aioachat.translation.TranslationLanguage
import com.quanolor.aioachat.translation.TranslationOutcome
import com.quanolor.aioachat.ui.settings.AppPreferences

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TranslationSheet(
    text: String,
    onClose: () -> Unit,
) {
    // remember keeps one instance across recompositions, and the DisposableEffect keyed on it
    // closes that instance when the sheet leaves composition.
    val translator = remember { OnDeviceTranslator() }
    DisposableEffect(translator) {
        onDispose { translator.close() }
    }
    val autoTranslator = remember { AutoTranslationEngine() }
    DisposableEffect(autoTranslator) {
        onDispose { autoTranslator.close() }
    }
    val preferences = AppPreferences.state.collectAsStateWithLifecycle().value
    var source by remember { mutableStateOf<TranslationLanguage?>(null) }
    // Keyed on the stored preference, so a change to that preference resets the local choice; an
    // unknown tag falls back to Chinese.
    var target by remember(preferences.translationTarget) {
        mutableStateOf(
            TranslationLanguage.fromTag(preferences.translationTarget) ?: TranslationLanguage.Chinese,
        )
    }
    var outcome by remember { mutableStateOf<TranslationOutcome?>(null) }
    var unavailableReason by remember { mutableStateOf<String?>(null) }
    // Only ever incremented. As an effect key, bumping it reruns the effect with unchanged text
    // and languages, and any value above zero makes automatic mode call retry instead of
    // translateIfNeeded.
    var retryToken by remember { mutableStateOf(0) }
    // Resolved here because stringResource is composable and cannot be called inside the effect's
    // coroutine.
    val localModelUnavailableMessage = stringResource(R.string.translation_sheet_model_unavailable_retry)
    // A change to any key cancels the coroutine started for the old keys and launches a new one.
    LaunchedEffect(text, source, target, retryToken) {
        // A delegated var cannot be smart-cast, so this local copy is what lets the branch below
        // pass a non-null language.
        val sourceLanguage = source
        // A null source never equals the non-null target. For Chinese to Chinese, the
        // same-language notice shows without calling either translator.
        if (source == target) {
            outcome = null
            unavailableReason = "same"
            return@LaunchedEffect
        }
        // Clearing both makes the UI fall through to the spinner while the translation runs.
        outcome = null
        unavailableReason = null
        if (sourceLanguage != null) {
            outcome = translator.translate(text, sourceLanguage, target)
            return@LaunchedEffect
        }
        when (val result = if (retryToken > 0) autoTranslator.retry(text, target) else autoTranslator.translateIfNeeded(text, target)) {
            is AutoTranslationResult.Success -> {
                outcome = TranslationOutcome.Success(result.text)
            }
            is AutoTranslationResult.Failure -> {
                // The localized message is what the sheet shows; the engine's error is carried
                // along in the outcome.
                outcome = TranslationOutcome.Failure(localModelUnavailableMessage, result.error)
            }
            // These set only a reason and leave outcome null, so the UI picks the matching notice.
            AutoTranslationResult.SameLanguage -> unavailableReason = "same"
            AutoTranslationResult.Unsupported -> unavailableReason = "unsupported"
            // The engine never returns Disabled or Loading.
            else -> {}
        }
    }
    ModalBottomSheet(
        onDismissRequest = onClose,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                SourceLanguageButton(source) {
                    // Cycles automatic, Chinese, then the following entries, and returns to
                    // automatic after the last one.
                    source = nextSource(source)
                }
                Text(
                    text = "→",
                    modifier = Modifier.padding(top = 12.dp),
                )
                LanguageButton(target) {
                    target = nextLanguage(target)
                }
            }
            Text(
                text = stringResource(R.string.translation_sheet_local_notice),
            )
            when {
                // outcome is checked before the reasons, so a result wins. The null branch is
                // needed because the delegated var is not smart-cast after the check.
                outcome != null -> when (val translationOutcome = outcome) {
                    is TranslationOutcome.Success -> Text(
                        text = translationOutcome.text,
                    )
                    is TranslationOutcome.Failure -> {
                        Text(
                            text = translationOutcome.message,
                        )
                        // For a chosen source, the rerun calls translate again in the same way;
                        // only automatic mode tells a retry apart.
                        Button(onClick = { retryToken += 1 }) {
                            Text(stringResource(R.string.translation_sheet_retry))
                        }
                    }
                    null -> {}
                }
                unavailableReason == "same" -> Text(
                    text = stringResource(R.string.translation_sheet_same_language),
                )
                unavailableReason == "unsupported" -> Text(
                    text = stringResource(R.string.translation_sheet_unsupported_language),
                )
                else -> {
                    // Reached while both outcome and reason are null: during a run, or after an
                    // automatic result that sets neither.
                    CircularProgressIndicator()
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(
                    onClick = onClose,
                ) {
                    Text(stringResource(R.string.translation_sheet_close))
                }
            }
        }
    }
}

@Composable
private fun SourceLanguageButton(
    language: TranslationLanguage?,
    onClick: () -> Unit,
) {
    OutlinedButton(onClick = onClick) {
        // A null language means automatic detection and gets the auto label.
        Text(language?.labelRes?.let { stringResource(it) } ?: stringResource(R.string.translation_language_auto))
    }
}

@Composable
private fun LanguageButton(
    language: TranslationLanguage,
    onClick: () -> Unit,
) {
    OutlinedButton(onClick = onClick) {
        Text(stringResource(language.labelRes))
    }
}

private fun nextLanguage(language: TranslationLanguage): TranslationLanguage {
    val languages = TranslationLanguage.entries
    val startIndex = languages.indexOf(language)
    // The modulo wraps around: the last of n entries gives index 0, so the target never becomes
    // null.
    return languages[(startIndex + 1) % languages.size]
}

// Cycles through the languages; after the last one it goes back to automatic detection (null).
private fun nextSource(language: TranslationLanguage?): TranslationLanguage? {
    if (language == null) {
        return TranslationLanguage.Chinese
    }
    val languages = TranslationLanguage.entries
    // getOrNull returns null past the last entry, which switches back to automatic detection.
    return languages.getOrNull(languages.indexOf(language) + 1)
}
