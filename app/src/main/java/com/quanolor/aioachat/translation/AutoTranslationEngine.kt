/*
 * Translates a message into a target language only when needed. It identifies the source language
 * on the device with ML Kit and skips text that is blank, unrecognised or already in the target
 * language; other text goes to OnDeviceTranslator. Successes go into an LRU cache of 128 entries,
 * and failures go into a map that defers retries for five minutes. Both live in the companion, so
 * all engine instances share them. retry clears the deferral before it tries again.
 */
package com.quanolor.aioachat.translation

import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import java.util.concurrent.CancellationException

class AutoTranslationEngine : AutoCloseable {
    private val translator = OnDeviceTranslator()
    private var identifier: LanguageIdentifier? = null

    /**
     * The same text sent to two targets makes two separate entries.
     */
    data class CacheKey(val text: String, val target: TranslationLanguage)

    class TranslationCache(private val maxEntries: Int) {
        /**
         * With accessOrder true, every get moves an entry to the end. When the 129th key is added,
         * removeEldestEntry drops the entry that was read longest ago.
         */
        private val values = object : LinkedHashMap<CacheKey, AutoTranslationResult.Success>(16, 0.75f, true) {
            override fun removeEldestEntry(
                eldest: MutableMap.MutableEntry<CacheKey, AutoTranslationResult.Success>?
            ): Boolean = size > maxEntries
        }

        @Synchronized fun get(key: CacheKey): AutoTranslationResult.Success? = values[key]
        @Synchronized fun put(key: CacheKey, value: AutoTranslationResult.Success) {
            values[key] = value
        }
    }

    private fun languageIdentifier(): LanguageIdentifier {
        // The client is created on first use and then reused; close sets it back to null, so the
        // next call builds a new one.
        return identifier ?: LanguageIdentification.getClient().also { identifier = it }
    }

    override fun close() {
        identifier?.close()
        identifier = null
        translator.close()
    }

    suspend fun translateIfNeeded(
        text: String,
        target: TranslationLanguage
    ): AutoTranslationResult {
        cache.get(CacheKey(text, target))?.let { return it }
        val failedUntil = failureCache[CacheKey(text, target)]
        if (failedUntil != null) {
            // Example: a failure at time t stores t+300000. A call at t+60000 returns
            // Failure(CachedFailure) without translating. Once the time has passed, the entry is
            // removed and the attempt goes ahead.
            if (failedUntil > System.currentTimeMillis()) {
                return AutoTranslationResult.Failure(CachedFailure)
            }
            failureCache.remove(CacheKey(text, target))
        }
        // Blank text returns an empty Success; it is never identified or cached.
        if (text.isBlank()) return AutoTranslationResult.Success("")
        return try {
            // await suspends until ML Kit's identification task finishes. A tag that fromTag maps
            // to null gives Unsupported, which is not cached.
            val source = TranslationLanguage.fromTag(languageIdentifier().identifyLanguage(text).await())
                ?: return AutoTranslationResult.Unsupported
            if (source == target) return AutoTranslationResult.SameLanguage
            when (val outcome = translator.translate(text, source, target)) {
                is TranslationOutcome.Success -> AutoTranslationResult.Success(outcome.text).also {
                    cache.put(CacheKey(text, target), it)
                }
                is TranslationOutcome.Failure -> {
                    failureCache[CacheKey(text, target)] = System.currentTimeMillis() + FAILURE_TTL_MS
                    AutoTranslationResult.Failure(
                        outcome.cause ?: IllegalStateException(outcome.message)
                    )
                }
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that it reaches the caller and is never recorded as a
            // failure.
            throw error
        } catch (error: Throwable) {
            // Any other error, including a failed identification, defers retries in the same way.
            failureCache[CacheKey(text, target)] = System.currentTimeMillis() + FAILURE_TTL_MS
            AutoTranslationResult.Failure(error)
        }
    }

    suspend fun retry(
        text: String,
        target: TranslationLanguage
    ): AutoTranslationResult {
        // A cached success is still returned first; only the deferral is skipped.
        failureCache.remove(CacheKey(text, target))
        return translateIfNeeded(text, target)
    }

    companion object {
        private val cache = TranslationCache(128)
        // Keys whose last attempt failed, mapped to the time until which retries are deferred.
        private val failureCache = mutableMapOf<CacheKey, Long>()
        private val CachedFailure = IllegalStateException("translation retry deferred")
        private const val FAILURE_TTL_MS = 5 * 60 * 1000L
    }
}

// Suspends until the task succeeds, fails or is cancelled.
private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
    // The listeners run on the main thread; a failure is rethrown to the awaiting caller.
    this.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { cont.resume(it) }
    this.addOnFailureListener { cont.resumeWithException(it) }
    // A cancelled task cancels the continuation with no cause, so the caller sees a cancellation
    // and not a failure.
    this.addOnCanceledListener(TaskExecutors.MAIN_THREAD) { cont.cancel() }
}
