/*
 * Immutable snapshot of one call's state; a change means a new copy, and the last three flags
 * default to false.
 */
package com.quanolor.aioachat.call

data class ActiveCall(
    val callId: String,
    val peerUserId: String,
    val peerName: String,
    val direction: CallDirection,
    val phase: CallPhase,
    val connectedAtMillis: Long?,
    val muted: Boolean,
    val speakerOn: Boolean,
    val stats: CallMediaStats?,
    val remoteRinging: Boolean = false,
    val ringingHintExpired: Boolean = false,
    val reconnecting: Boolean = false,
)
