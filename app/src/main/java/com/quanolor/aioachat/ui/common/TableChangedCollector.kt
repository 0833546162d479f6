/*
 * Invalidates the avatar cache on profileAsset table changes; events for other tables are ignored.
 */
package com.quanolor.aioachat.ui.common

import com.quanolor.aioachat.core.CoreEvent
import kotlinx.coroutines.flow.FlowCollector

internal object TableChangedCollector : FlowCollector<CoreEvent.TableChanged> {
    override suspend fun emit(value: CoreEvent.TableChanged) {
        if (value.table != "profileAsset") return
        val scope = value.scope
        // A blank or whitespace-only scope is passed as null.
        UserAvatarCache.invalidate(scope.takeUnless(String::isBlank))
    }
}
