package com.quanolor.aioachat.ui.chat

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.max

class ReadReceiptTracker {
    private val mutex = Mutex()
    /**
     * Starts at -1 so a first sequence of 0 still runs.
     */
    private var committed = -1L

    suspend fun commit(
        sequence: Long,
        mode: Int,
        block: suspend () -> Unit,
    ) {
        mutex.withLock {
            // Already committed sequences are skipped unless a non-zero mode forces the block to run.
            if (sequence <= committed && mode == 0) return@withLock
            block()
            // Set only after block returns, so a throwing block leaves the sequence retryable; max
            // stops forced replays lowering it.
            committed = max(committed, sequence)
        }
    }
}
