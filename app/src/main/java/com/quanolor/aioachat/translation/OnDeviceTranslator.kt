/*
 * Translates text with an on-device ML Kit translator and reports the result as a
 * TranslationOutcome instead of throwing. The class keeps one cached client for the current
 * language pair and builds a new one only when the pair changes; close releases that client and
 * clears the key. Each translate call gets the client, waits for the model download, which
 * requires Wi-Fi, and then waits for the translation. await turns each Play services Task into a
 * coroutine suspension. Any failure becomes a localized message, and the message asks for Wi-Fi
 * when an IOException is in the cause chain.
 */
package com.quanolor.aioachat.translation

import com.quanolor.aioachat.AioaApplication
import com.quanolor.aioachat.R
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import java.io.IOException
import java.util.concurrent.CancellationException

internal class OnDeviceTranslator : AutoCloseable {
    private var key: String? = null
    private var translator: Translator? = null

    private fun translatorFor(source: TranslationLanguage, target: TranslationLanguage): Translator {
        val from = TranslateLanguage.fromLanguageTag(source.tag)
            ?: throw IllegalStateException("不支持的源语言：${source.tag}")
        val to = TranslateLanguage.fromLanguageTag(target.tag)
            ?: throw IllegalStateException("不支持的目标语言：${target.tag}")
        // The key joins the source tag with the resolved target code. A different pair closes the
        // old client before the new one is built, so at most one client is open at a time.
        val newKey = "${source.tag}:$to"
        if (key != newKey) {
            translator?.close()
            translator = Translation.getClient(
                TranslatorOptions.Builder()
                    .setSourceLanguage(from)
                    .setTargetLanguage(to)
                    .build(),
            )
            key = newKey
        }
        return translator ?: error("翻译器初始化失败")
    }

    override fun close() {
        translator?.close()
        translator = null
        key = null
    }

    suspend fun translate(
        text: String,
        source: TranslationLanguage,
        target: TranslationLanguage,
    ): TranslationOutcome {
        // Blank input and identical languages return at once, so no client is built and no model
        // is downloaded.
        if (text.isBlank()) return TranslationOutcome.Success("")
        if (source == target) return TranslationOutcome.Success(text)

        return try {
            val translator = translatorFor(source, target)
            await(
                translator.downloadModelIfNeeded(
                    DownloadConditions.Builder()
                        .requireWifi()
                        .build(),
                ),
            )
            await(translator.translate(text)).let(TranslationOutcome::Success)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // Every other error becomes a Failure that keeps the original error as its cause. This
            // includes the IllegalStateException thrown for an unsupported language tag.
            TranslationOutcome.Failure(
                message = if (error.isLikelyNetworkFailure()) {
                    AioaApplication.instance.getString(R.string.translation_wifi_required_retry)
                } else {
                    AioaApplication.instance.getString(R.string.translation_local_model_unavailable_retry)
                },
                cause = error,
            )
        }
    }
}

// Suspends until the task succeeds, fails or is cancelled.
private suspend fun <T> await(task: Task<T>): T = suspendCancellableCoroutine { cont ->
    // The listeners run on the main thread; a failure is rethrown to the awaiting caller.
    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { cont.resume(it) }
    task.addOnFailureListener { cont.resumeWithException(it) }
    task.addOnCanceledListener(TaskExecutors.MAIN_THREAD) { cont.cancel() }
}

// True when any throwable in the cause chain is an IOException. The walk stops at the first
// IOException, so a deeper wrapper never hides a network error.
private fun Throwable.isLikelyNetworkFailure(): Boolean =
    generateSequence(this) { it.cause }.any { it is IOException }
