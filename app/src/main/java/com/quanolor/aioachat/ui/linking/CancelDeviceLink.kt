/*
 * Asks LinkRepository to cancel the link and discards any thrown failure.
 */
package com.quanolor.aioachat.ui.linking

import com.quanolor.aioachat.core.data.repository.LinkRepository

internal suspend fun cancelDeviceLink() {
    runCatching { LinkRepository.cancel() }
}
