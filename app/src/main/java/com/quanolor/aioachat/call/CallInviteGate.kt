package com.quanolor.aioachat.call

/**
 * Gate for incoming call invites: decides whether an invite rings now, is deferred by
 * [GRACE_MS], or is dropped because its call already reached a terminal state.
 *
 * Pure and `android.*`-free: the caller supplies all clock values.
 */
class CallInviteGate {

    /** callId → time the call reached a terminal state. */
    private val terminatedAt: MutableMap<String, Long> = mutableMapOf()

    /** Records that [callId] reached a terminal state, so a later invite for it is dropped. */
    fun noteTerminal(callId: String, nowMs: Long) {
        // A repeat call overwrites the older time. That restarts the MEMORY_MS window.
        terminatedAt[callId] = nowMs
    }

    /**
     * The boundary is inclusive: a record exactly 120_000 ms old still counts, and one 120_001 ms
     * old does not. This matches isStale.
     */
    fun isTerminated(callId: String, nowMs: Long): Boolean =
        terminatedAt[callId]?.let { (nowMs - it) <= MEMORY_MS } == true

    /** Drop terminal records older than [MEMORY_MS]. */
    fun prune(nowMs: Long) {
        // Records are only removed here. Without calls to this, the map keeps every callId it has
        // seen.
        terminatedAt.entries.removeAll { it.isStale(nowMs) }
    }

    private fun MutableMap.MutableEntry<String, Long>.isStale(nowMs: Long): Boolean =
        nowMs - value > MEMORY_MS

    /** Drop if the call already ended; defer if the invite is older than [LATE_THRESHOLD_MS]; else ring now. */
    fun decision(callId: String, expiresAtMs: Long, nowMs: Long): Decision {
        // The terminal check comes first, so an ended call is dropped, never deferred.
        if (isTerminated(callId, nowMs)) return Decision.Drop
        // Age of the invite, measured from 60 s before [expiresAtMs].
        val held = nowMs - (expiresAtMs - 60_000L)
        // held of exactly 3_000 ms still rings at once.
        val stale = held > LATE_THRESHOLD_MS
        return if (!stale) {
            Decision.DeliverNow
        } else {
            Decision.Defer(GRACE_MS)
        }
    }

    sealed interface Decision {
        data object DeliverNow : Decision

        data object Drop : Decision

        /**
         * In this class millis is always GRACE_MS.
         */
        data class Defer(val millis: Long) : Decision
    }

    companion object {
        /** An invite older than this is deferred instead of ringing at once. */
        const val LATE_THRESHOLD_MS: Long = 3_000L

        /** How long a late invite is deferred. */
        const val GRACE_MS: Long = 1_500L

        /** How long a terminal record stays eligible to mark an invite as stale. */
        const val MEMORY_MS: Long = 120_000L
    }
}
