/*
 * Models a call's lifecycle as five phases, and only the ended phase carries data: its end reason.
 */
package com.quanolor.aioachat.call

/** Lifecycle phase of a call. */
sealed interface CallPhase {
    data object Outgoing : CallPhase

    data object Incoming : CallPhase

    data object Connecting : CallPhase

    data object Active : CallPhase

    data class Ended(val reason: CallEndReason) : CallPhase
}
