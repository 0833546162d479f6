package com.quanolor.aioachat.ui.common

import com.quanolor.aioachat.core.AioaCore
import com.quanolor.aioachat.core.data.repository.SessionRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Avatar file of each user, by user id. A user without an avatar is kept with a null path, so it
 * is asked once, and again only after [forgetMissing]. Each fetch gets a new revision.
 */
object UserAvatarCache {
    private val _entries = MutableStateFlow<Map<String, AvatarPath>>(emptyMap())
    val entries: StateFlow<Map<String, AvatarPath>> = _entries

    private val revisions = AtomicLong()
    private val invalidations = AtomicLong()
    private val pending = ConcurrentHashMap.newKeySet<String>()

    init {
        AioaCore.scope.launch { TableChangedFilterFlow(AioaCore.events).collect(TableChangedCollector) }
        AioaCore.scope.launch { SessionRepository.observeConnectionState().collect(ConnectionStateCollector) }
    }

    suspend fun ensure(userId: String) {
        if (userId in _entries.value || !pending.add(userId)) return
        try {
            // A fetch that an invalidation overtook may give the old file, so it is made again.
            var path: String?
            do {
                val seen = invalidations.get()
                path = avatarAssetRequest(userId)
            } while (seen != invalidations.get())
            _entries.update { it + (userId to AvatarPath(path, revisions.incrementAndGet())) }
        } finally {
            pending.remove(userId)
        }
    }

    fun invalidate(userId: String? = null) {
        invalidations.incrementAndGet()
        _entries.update { if (userId == null) emptyMap() else it - userId }
    }

    fun forgetMissing() {
        _entries.update { map -> map.filterValues { it.path != null } }
    }
}
