package com.quanolor.aioachat.call

import com.quanolor.aioachat.core.data.repository.CallCandidate
import com.quanolor.aioachat.core.data.repository.IceServers

/**
 * Media side of a call. The suspending methods return their result once it is ready. Listeners
 * are plain settable properties.
 */
interface CallMediaEngine {
    fun close()

    var onLocalCandidate: ((CallCandidate) -> Unit)?

    var onStateChange: ((CallMediaState) -> Unit)?

    var onStats: ((CallMediaStats) -> Unit)?

    fun setMuted(muted: Boolean)

    fun updateIceServers(servers: IceServers)

    suspend fun prepare(servers: IceServers)

    fun addRemoteCandidates(candidates: List<CallCandidate>)

    suspend fun acceptOffer(offer: String): String

    suspend fun createOffer(): String

    suspend fun acceptAnswer(answer: String)

    suspend fun restartOffer(): String

    suspend fun acceptRestartOffer(offer: String): String

    suspend fun acceptRestartAnswer(answer: String)
}
