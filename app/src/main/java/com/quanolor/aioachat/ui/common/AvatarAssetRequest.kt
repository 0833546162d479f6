/*
 * Resolves a user's avatar asset path, returning null whenever the repository lookup throws
 * anything.
 */
package com.quanolor.aioachat.ui.common

import com.quanolor.aioachat.core.data.repository.MomentRepository

suspend fun avatarAssetRequest(userId: String): String? =
    try {
        MomentRepository.assetPath(userId, "avatar")
    } catch (e: Throwable) {
        null
    }
