/*
 * Calls UserAvatarCache.forgetMissing whenever a connection-state event's state equals
 * "connected"; every other state is ignored.
 */
package com.quanolor.aioachat.ui.common

import com.quanolor.aioachat.core.CoreEvent
import kotlinx.coroutines.flow.FlowCollector

internal object ConnectionStateCollector : FlowCollector<CoreEvent.ConnectionState> {
    override suspend fun emit(value: CoreEvent.ConnectionState) {
        if (value.state == "connected") UserAvatarCache.forgetMissing()
    }
}
