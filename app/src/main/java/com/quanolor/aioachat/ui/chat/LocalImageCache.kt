/*
 * Caches downscaled bitmaps in memory and shares one decode among concurrent requests for the same
 * file and size. `load` checks the cache, then under `mutex` joins or starts a task in `pending`.
 * That task decodes on `scope` and stores the result only if `clear` has not run since it began.
 * Each task is removed from `pending` once it finishes.
 */
package com.quanolor.aioachat.ui.chat

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object LocalImageCache {
    /**
     * Modification time and length are part of the key, so a changed file misses older entries.
     */
    data class Key(
        val path: String,
        val modified: Long,
        val length: Long,
        val size: Int
    )

    /**
     * `clear` raises this value, so decodes started before it do not store their results.
     */
    @Volatile
    private var generation = 0L

    /**
     * Each bitmap is weighed by its allocation byte count against the 32 MiB limit.
     */
    private val cache = WeightedLruCache<Key, Bitmap>(
        32 * 1024 * 1024,
        96,
        Bitmap::getAllocationByteCount
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()
    private val pending = mutableMapOf<Key, Deferred<Bitmap?>>()

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun load(path: String, maxSize: Int): ImageBitmap? = withContext(Dispatchers.IO) {
        val file = File(path)
        val key = Key(file.absolutePath, file.lastModified(), file.length(), maxSize.coerceAtLeast(1))
        synchronized(cache) { cache[key] }?.let { return@withContext it.asImageBitmap() }
        val job = mutex.withLock {
            // Checked again under the lock, in case a decode finished after the first lookup.
            synchronized(cache) { cache[key] }?.let { return@withLock CompletableDeferred<Bitmap?>(it) }
            val startedGeneration = generation
            pending.getOrPut(key) {
                // The decode runs in this scope, so cancelling one caller does not cancel a decode
                // that other callers share.
                scope.async {
                    try {
                        decodeSampledBitmap(path, key.size)?.also { bitmap ->
                            synchronized(cache) {
                                if (startedGeneration == generation) cache.put(key, bitmap)
                            }
                        }
                    } finally {
                        mutex.withLock { pending.remove(key) }
                    }
                }
            }
        }
        try {
            job.await()?.asImageBitmap()
        } finally {
            // This runs even if the caller was cancelled, so `pending` is still cleaned up.
            withContext(NonCancellable) {
                mutex.withLock {
                    // Only a task that did not end with an exception is dropped here.
                    val failed = job.isCompleted && job.getCompletionExceptionOrNull() != null
                    // The identity check stops this from removing a newer task for the same key.
                    if (!failed && pending[key] === job) pending.remove(key)
                }
            }
        }
    }

    fun clear() {
        synchronized(cache) {
            generation++
            cache.clear()
        }
    }
}
