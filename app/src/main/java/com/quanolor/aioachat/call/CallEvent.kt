/*
 * Defines the closed set of events a call flow can receive: stateless objects for bare signals and
 * data classes that carry their payload. Because the interface is sealed, a `when` over CallEvent
 * can be exhaustive, so adding a member forces every such match to handle it. Most data classes
 * carry a callId, which ties the event to one call.
 */
package com.quanolor.aioachat.call

import com.quanolor.aioachat.core.data.repository.CallCandidate

sealed interface CallEvent {
    /**
     * These data objects carry no payload and name no call, and a data object gets type-based
     * equality and a readable toString.
     */
    data object Accept : CallEvent
    data object Decline : CallEvent
    data object HangUp : CallEvent
    data class Timer(val timer: CallTimer, val callId: String) : CallEvent
    data class OfferCreated(val callId: String, val sdp: String) : CallEvent
    data class AnswerCreated(val callId: String, val sdp: String) : CallEvent
    data class LocalCandidates(val callId: String, val cands: List<CallCandidate>) : CallEvent
    data class MediaPrepared(val callId: String) : CallEvent
    /**
     * Both restart events carry a seq value as well as callId, so two descriptions for the same
     * call stay distinguishable.
     */
    data class RestartOfferCreated(val callId: String, val seq: Int, val sdp: String) : CallEvent
    data class RestartAnswerCreated(val callId: String, val seq: Int, val sdp: String) : CallEvent
    data object MediaConnected : CallEvent
    data object MediaInterrupted : CallEvent
    data object MediaFailed : CallEvent
    /**
     * Invite, Answer, Negotiate, Candidates, Ringing and RemoteHangup all carry peer, senderDevice
     * and a fromSelf flag for the message's origin.
     */
    data class Invite(
        val callId: String,
        val callUUID: String,
        val peer: String,
        val senderDevice: String,
        val fromSelf: Boolean,
        val sdp: String,
        val expiresAt: Long
    ) : CallEvent

    data class Answer(
        val callId: String,
        val peer: String,
        val senderDevice: String,
        val fromSelf: Boolean,
        val sdp: String
    ) : CallEvent

    data class Negotiate(
        val callId: String,
        val peer: String,
        val senderDevice: String,
        val fromSelf: Boolean,
        val sdp: String,
        val sdpType: String,
        val seq: Int
    ) : CallEvent

    data class Candidates(
        val callId: String,
        val peer: String,
        val senderDevice: String,
        val fromSelf: Boolean,
        val cands: List<CallCandidate>
    ) : CallEvent

    data class Ringing(
        val callId: String,
        val peer: String,
        val senderDevice: String,
        val fromSelf: Boolean
    ) : CallEvent

    /**
     * toDevice may be null, while localDevice is always set.
     */
    data class RemoteHangup(
        val callId: String,
        val peer: String,
        val senderDevice: String,
        val fromSelf: Boolean,
        val reason: String,
        val toDevice: String?,
        val localDevice: String
    ) : CallEvent

    data class Signaling(val online: Boolean) : CallEvent
    data class LocalDescriptionSent(val callId: String) : CallEvent
    data class RemoteDescriptionApplied(val callId: String) : CallEvent
    data class Start(val callId: String, val callUUID: String, val peer: String) : CallEvent
}
