/*
 * Records the typing state and sends it to the peer; only activation waits 250 ms, and send
 * failures are swallowed.
 */
package com.quanolor.aioachat.ui.chat

import com.quanolor.aioachat.core.data.repository.ChatRepository
import kotlinx.coroutines.delay

internal suspend fun ChatViewModel.runSendTyping(
    active: Boolean,
    peer: String,
) {
    if (active) delay(250)
    typingActive = active
    runCatching {
        ChatRepository.sendTyping(peer, active)
    }
}
