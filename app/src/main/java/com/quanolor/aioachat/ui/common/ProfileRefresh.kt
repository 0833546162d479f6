/*
 * Requests a core profile refresh, swallowing any error, then always invalidates the avatar cache.
 */
package com.quanolor.aioachat.ui.common

import com.quanolor.aioachat.core.AioaCore

suspend fun refreshProfile() {
    try {
        AioaCore.call("profile.refresh")
    } catch (e: Throwable) {
    }
    UserAvatarCache.invalidate()
}
